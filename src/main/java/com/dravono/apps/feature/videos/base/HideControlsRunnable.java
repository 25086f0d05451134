/*
 * Removes the given controls view from layout (8 is GONE) when run; it is posted 3300 ms after a
 * show, once the fade has ended.
 */
package com.dravono.apps.feature.videos.base;

import android.view.View;

final class HideControlsRunnable implements Runnable {
    final View controlsLayout;

    HideControlsRunnable(View view) {
        this.controlsLayout = view;
    }

    @Override
    public final void run() {
        View view = this.controlsLayout;
        view.setVisibility(8);
    }
}
