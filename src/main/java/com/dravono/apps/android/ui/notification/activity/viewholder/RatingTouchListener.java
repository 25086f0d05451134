/*
 * Touch listener for the session rating bar. It leaves every event to the bar. On ACTION_UP it
 * also posts a RatingRunnable, which reports the value the bar settled on to the holder's
 * callbacks.
 */
package com.dravono.apps.android.ui.notification.activity.viewholder;

import android.view.MotionEvent;
import android.view.View;

import com.dravono.apps.android.ui.notification.activity.model.SessionRateItem;

import kotlin.jvm.internal.Intrinsics;

final class RatingTouchListener implements View.OnTouchListener {
    final SessionRateViewHolder holder;
    final SessionRateItem item;

    RatingTouchListener(SessionRateViewHolder holder, SessionRateItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        Intrinsics.checkNotNullExpressionValue(event, "event");
        // Report the rating after the bar has handled the release.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            SessionRateViewHolder.getRatingBar(this.holder).post(new RatingRunnable(this));
        }

        // Returns the bar's own onTouchEvent result, so taps and drags change the rating as usual.
        // The listener only observes the events.
        return v.onTouchEvent(event);
    }
}
