/*
 * Runs after a finger lifts from a session's rating bar. It reads the bar's current rating,
 * reports it as onRatingChanged for the item held by the listener, then reports onItemClicked for
 * the same item.
 */
package com.dravono.apps.android.ui.notification.activity.viewholder;

import android.widget.RatingBar;

import com.dravono.apps.android.ui.notification.activity.model.SessionRateItem;

import kotlin.jvm.internal.Intrinsics;

final class RatingRunnable implements Runnable {
    final RatingTouchListener listener;

    RatingRunnable(RatingTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Holder and item both come from the listener, so the item is the one bound when the
        // listener was created.
        BaseActivityViewHolder.ActivityCallbacks callbacks = this.listener.holder.getCallbacks();
        SessionRateItem item = this.listener.item;
        RatingBar ratingBar = SessionRateViewHolder.getRatingBar(this.listener.holder);
        Intrinsics.checkNotNullExpressionValue(ratingBar, "rating");
        callbacks.onRatingChanged(item, ratingBar.getRating());
        this.listener.holder.getCallbacks().onItemClicked(this.listener.item);
    }
}
