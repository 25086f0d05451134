/*
 * Click handler that brings the full controls back and schedules their next hide. A tap cancels
 * the pending hide, shows the controls opaque, and starts a 300 ms fade after 3 s. It then leaves
 * the re-post of the hide runnable to ShowControlsRunnable on the activity's UI thread.
 */
package com.dravono.apps.feature.videos.base;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.dravono.apps.core.ui.utils.ViewUtils;

import kotlin.jvm.internal.Ref;

final class ControlsToggleListener implements View.OnClickListener {
    final FullscreenVideoChromeClient chromeClient;
    final Ref.ObjectRef handlerRef;
    final Runnable hideRunnable;
    final View controlsLayout;
    final Context context;

    ControlsToggleListener(FullscreenVideoChromeClient fullscreenVideoChromeClient, Ref.ObjectRef handlerRef, Runnable runnable, View view, Context context) {
        this.chromeClient = fullscreenVideoChromeClient;
        this.handlerRef = handlerRef;
        this.hideRunnable = runnable;
        this.controlsLayout = view;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        // With auto-hide on, the full controls stay gone and taps do nothing.
        if (FullscreenVideoChromeClient.isAutoHideEnabled(this.chromeClient)) {
            return;
        }
        ((Handler) this.handlerRef.element).removeCallbacks(this.hideRunnable);
        View view2 = this.controlsLayout;
        view2.setVisibility(0);
        View animatedView = this.controlsLayout;
        animatedView.setAlpha(1.0f);
        ViewPropertyAnimator animator = animatedView.animate().alpha(0.0f).setDuration(300);
        animator.setStartDelay(3000);
        Context context = this.context;
        Activity activity = ViewUtils.findActivity(context);
        // Without an activity, no new hide is posted.
        if (activity != null) {
            activity.runOnUiThread(new ShowControlsRunnable(this));
        }
    }
}
