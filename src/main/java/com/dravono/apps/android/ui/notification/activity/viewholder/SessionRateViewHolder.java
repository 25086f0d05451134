/*
 * Shows a session-rating row. bind sets the rating bar from the item's grade and colors the bar
 * and loader. While the item is loading, the loader replaces the bar. bind also attaches a
 * RatingTouchListener, whose posted RatingRunnable reports the chosen rating and a click through
 * the callbacks. getDetails fills the details string with the session title. The static
 * getRatingBar accessor lets the listener and runnable reach the bar.
 */
package com.dravono.apps.android.ui.notification.activity.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import androidx.appcompat.widget.AppCompatRatingBar;

import com.dravono.apps.android.ResourceIds;
import com.dravono.apps.android.sparkchange.R;
import com.dravono.apps.android.ui.notification.activity.model.SessionRateItem;
import com.dravono.apps.core.ui.utils.ColoringUtils;
import com.dravono.apps.core.ui.utils.ViewUtils;
import com.dravono.apps.core.ui.widget.DravonoLoader;
import app.coloring.AppColoring;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SessionRateViewHolder extends BaseActivityViewHolder<SessionRateItem> {
    public static final SessionRateViewHolder.Factory FACTORY = new SessionRateViewHolder.Factory((DefaultConstructorMarker)null);
    private final DravonoLoader loader;
    private final AppCompatRatingBar ratingBar;

    public SessionRateViewHolder(View view, BaseActivityViewHolder.ActivityCallbacks callbacks) {
        super(view, callbacks);
        this.ratingBar = (AppCompatRatingBar)view.findViewById(ResourceIds.rating);
        this.loader = (DravonoLoader)view.findViewById(ResourceIds.loader);
    }

    // Gives the touch listener access to the rating bar.
    public static final AppCompatRatingBar getRatingBar(SessionRateViewHolder holder) {
        // Used by RatingTouchListener to post on the bar and by RatingRunnable to read its rating.
        return holder.ratingBar;
    }

    @Override
    public void bind(SessionRateItem item, AppColoring coloring) {
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(coloring, "coloring");
        super.bind(item, coloring);
        AppCompatRatingBar ratingView = this.ratingBar;
        Intrinsics.checkNotNullExpressionValue(ratingView, "rating");
        // A null grade is shown as zero stars.
        ratingView.setRating((float)(item.getGrade() != null ? item.getGrade() : 0.0));
        ratingView = this.ratingBar;
        Intrinsics.checkNotNullExpressionValue(ratingView, "rating");
        ColoringUtils.applyColoring((RatingBar)ratingView, coloring);
        ratingView = this.ratingBar;
        Intrinsics.checkNotNullExpressionValue(ratingView, "rating");
        // While loading, the bar becomes INVISIBLE (4), which keeps its space, and the loader
        // VISIBLE (0). Otherwise the bar is VISIBLE and the loader GONE (8). startAnimation is
        // called in both cases.
        ratingView.setVisibility(item.isLoading() ? 4 : 0);
        this.loader.applyColoring(coloring);
        View loaderView = this.loader;
        Intrinsics.checkNotNullExpressionValue(loaderView, "loader");
        loaderView.setVisibility(item.isLoading() ? 0 : 8);
        this.loader.startAnimation();
        // A new listener is made on each bind, so a recycled holder reports the rating for the
        // item bound now, not the previous one.
        this.ratingBar.setOnTouchListener(new RatingTouchListener(this, item));
    }

    @Override
    public String getDetails(SessionRateItem activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // The session title is the only argument given to the details string.
        String details = ViewUtils.getContext(this).getString(activity.getDetailsRes(), new Object[]{activity.getSession().getTitle()});
        Intrinsics.checkNotNullExpressionValue(details, "context.getString(activi…ctivity.sessionInfo.name)");
        return details;
    }

    public static final class Factory {
        private Factory() {
        }

        /**
         * Inflates the session-rate layout into parent without attaching it and wraps it in a new
         * holder.
         */
        public final SessionRateViewHolder create(ViewGroup parent, BaseActivityViewHolder.ActivityCallbacks callbacks) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            Intrinsics.checkNotNullParameter(callbacks, "callbacks");
            return new SessionRateViewHolder(ViewUtils.inflate$default(parent, R.layout.item_notif_activity_session_rate, false, 2, (Object)null), callbacks);
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }
    }
}
