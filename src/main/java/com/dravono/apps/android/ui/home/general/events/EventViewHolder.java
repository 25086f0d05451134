/*
 * Shows one event summary row: image, title, date range and a virtual badge, plus an optional top
 * bar and separator. The factory inflates one of three layouts into this same holder class, so
 * bind null-checks the two views that only some layouts contain. A tap anywhere on the row reports
 * the currently bound EventItem through EventCallbacks.
 */
package com.dravono.apps.android.ui.home.general.events;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravono.apps.android.ResourceIds;
import com.dravono.apps.android.ui.home.general.model.EventItem;
import com.dravono.apps.android.ui.home.general.model.EventItemLayout;
import com.dravono.apps.core.data.db.room.model.event.EventType;
import com.dravono.apps.core.ui.base.recycler.BaseViewHolder;
import com.dravono.apps.core.ui.utils.ImageLoader;
import com.dravono.apps.core.ui.utils.ViewUtils;

import app.coloring.AppColoring;

import com.dravono.apps.android.sparkchange.R;

import androidx.core.view.ViewKt;

public final class EventViewHolder extends BaseViewHolder<EventItem> {

    private final EventCallbacks callbacks;
    private final ImageView image;
    private final TextView titleView;
    private final TextView dateView;
    private final TextView virtualBadge;
    private final View topBar;

    private final View separator;

    private EventViewHolder(View view, EventCallbacks callbacks) {
        super(view);
        this.callbacks = callbacks;

        image = view.findViewById(ResourceIds.image);
        titleView = view.findViewById(ResourceIds.title);
        dateView = view.findViewById(ResourceIds.date);
        virtualBadge = view.findViewById(ResourceIds.virtualBadge);
        // topBar and separator may be null in layouts that lack them, and bind checks for that.
        // The image, title, date and badge views are used unchecked, so they must exist in all
        // three layouts.
        topBar = view.findViewById(R.id.topBar);
        separator = view.findViewById(R.id.separator);

        // The listener is set once and calls getItem() at tap time, so it reports whichever item
        // was bound last without being reattached in bind.
        this.itemView.setOnClickListener(v -> callbacks.onEventClick(getItem()));
        itemView.setClickable(true);
        itemView.setFocusable(true);
    }

    public static final EventFactory FACTORY = new EventFactory();

    @Override
    public void bind(EventItem item, AppColoring appColoring) {
        super.bind(item, appColoring);

        // Loads the event image from its URL, passing the default event placeholder drawable.
        ImageLoader.load$default(image, item.getImageUrl(), R.drawable.bg_event_default_placeholder, null, null, 12, null);
        // The separator shows only below another row, and never in the card layout. Position 0
        // hides it, while position 3 with a non-CARD layout shows it.
        if (separator != null) ViewKt.setVisible(separator, getAdapterPosition() > 0 && item.getType() != EventItemLayout.CARD);
        titleView.setText(item.getTitle());
        // Begin and end dates go together to the shared formatter, which renders them as one range
        // string.
        dateView.setText(getDateFormatter().formatRange(item.getBeginDate(), item.getEndDate()));
        // The badge appears only for events whose type is VIRTUAL.
        virtualBadge.setVisibility(item.getEventType() == EventType.VIRTUAL ? View.VISIBLE : View.GONE);

        if (topBar != null) {
            // The top bar takes the secondary color from the coloring passed to this bind.
            topBar.setBackgroundColor(appColoring.getSecondaryColor());
        }
    }

    public final View getSeparator() {
        return separator;
    }

    public interface EventCallbacks {
        void onEventClick(EventItem item);
    }

    /**
     * Factory methods for creating event view holders in the big, small
     * and card layouts.
     */
    public static final class EventFactory {
        private EventFactory() {
        }

        /**
         * The big, small and card holders differ only in the layout inflated; the binding and
         * click behaviour are identical.
         */
        public final EventViewHolder createBig(ViewGroup parent, EventCallbacks callbacks) {
            final View view = ViewUtils.inflate$default(parent, R.layout.item_event_summary_big, false, 2, null);
            return new EventViewHolder(view, callbacks);
        }

        public final EventViewHolder createSmall(ViewGroup parent, EventCallbacks callbacks) {
            final View view = ViewUtils.inflate$default(parent, R.layout.item_event_summary_small, false, 2, null);
            return new EventViewHolder(view, callbacks);
        }

        public final EventViewHolder createCard(ViewGroup parent, EventCallbacks callbacks) {
            final View view = ViewUtils.inflate$default(parent, R.layout.item_event_summary_card, false, 2, null);
            return new EventViewHolder(view, callbacks);
        }
    }
}
