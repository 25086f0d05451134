/*
 * Renders one home-screen group of events as a header with a nested list of event rows. The
 * factory inflates either a horizontal or a vertical layout, and the constructor picks a matching
 * layout manager for the nested RecyclerView. On each bind, the header views are filled from an
 * EventGroup and its events are handed to a nested EventAdapter. Taps on nested events and on the
 * see-more button both go to the one EventGroupCallbacks object given at creation.
 */
package com.dravono.apps.android.ui.home.general.events;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.dravono.apps.android.ResourceIds;
import com.dravono.apps.android.ui.home.general.EventAdapter;
import com.dravono.apps.android.ui.home.general.model.EventGroup;
import com.dravono.apps.android.ui.home.general.model.EventGroupType;
import com.dravono.apps.android.ui.home.general.model.GroupState;
import com.dravono.apps.core.ui.base.recycler.BaseViewHolder;
import com.dravono.apps.core.ui.base.recycler.CenterItemLayoutManager;
import com.dravono.apps.core.ui.base.recycler.RecyclerAdapter;
import com.dravono.apps.core.ui.utils.ViewUtils;
import com.dravono.apps.core.ui.widget.ButtonUnderlined;

import app.coloring.AppColoring;

import com.dravono.apps.android.sparkchange.R;

public final class EventGroupViewHolder extends BaseViewHolder<GroupState> {

    private final EventGroupCallbacks callbacks;
    private final boolean horizontal;
    private final RecyclerView recyclerView;
    private final View separator;
    private final ButtonUnderlined seeMoreButton;
    private final TextView titleView;
    private final EventAdapter adapter;

    private EventGroupViewHolder(View view, EventGroupCallbacks callbacks, boolean horizontal) {
        super(view);
        this.callbacks = callbacks;
        this.horizontal = horizontal;
        this.recyclerView = view.findViewById(ResourceIds.recyclerView);
        separator = view.findViewById(ResourceIds.separator);
        seeMoreButton = view.findViewById(ResourceIds.seeMoreButton);
        titleView = view.findViewById(ResourceIds.groupTitle);
        // The nested adapter gets the same callbacks object. This works because
        // EventGroupCallbacks extends EventCallbacks, so taps on events inside the group reach the
        // listener that also handles see-more.
        adapter = new EventAdapter(callbacks);

        recyclerView.setAdapter(adapter);

        RecyclerView.LayoutManager layoutManager;
        if (horizontal) {
            // Horizontal groups snap, so scrolling comes to rest with one item aligned rather than
            // between two.
            new PagerSnapHelper().attachToRecyclerView(recyclerView);
            layoutManager = CenterItemLayoutManager.Companion.create$default(
                    CenterItemLayoutManager.Companion, view.getContext(), 0.9125F, 0, 4, null);
        } else {
            // Vertical groups use a plain LinearLayoutManager, whose default orientation is
            // vertical.
            layoutManager = new LinearLayoutManager(view.getContext());
        }
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Single shared factory. Its constructor is private, so holders are built through
     * createHorizontal or createVertical.
     */
    public static final EventGroupFactory FACTORY = new EventGroupFactory();

    @Override
    public void bind(GroupState item, AppColoring coloring) {
        super.bind(item, coloring);

        // GroupState has other kinds, and any that is not an EventGroup fails here with an
        // exception, after super.bind has already run.
        if (!(item instanceof EventGroup)) {
            throw new IllegalArgumentException("Only EventGroup supported here");
        }

        // The separator divides this group from the one above, so it is hidden on the first row.
        // Position 0 gives GONE, and position 2 gives VISIBLE.
        separator.setVisibility(getAdapterPosition() > 0 ? View.VISIBLE : View.GONE);
        seeMoreButton.setVisibility(((EventGroup) item).getHasMore() ? View.VISIBLE : View.GONE);
        titleView.setText(((EventGroup) item).getType().getTitle(ViewUtils.getContext(this), false));
        // UPCOMING groups hide the title view, even though its text was still set on the line
        // above.
        titleView.setVisibility(((EventGroup) item).getType() == EventGroupType.UPCOMING ? View.GONE : View.VISIBLE);
        // The listener is replaced on every bind, so after a recycle it reports the type of the
        // group now bound and not a stale one.
        seeMoreButton.setOnClickListener(v -> callbacks.onSeeMoreClick(((EventGroup) item).getType()));

        // Replaces the nested list's contents with this group's events on every bind.
        RecyclerAdapter.setItems$default(adapter, ((EventGroup) item).getEvents(), false, 2, null);
    }

    public final RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public interface EventGroupCallbacks extends EventViewHolder.EventCallbacks {
        /**
         * Receives the bound group's type. The button that triggers it is only visible when the
         * group reports more events.
         */
        void onSeeMoreClick(EventGroupType type);
    }

    /**
     * Factory that can be used for inflating and creating a view holder group
     * of events, in two possible type of layout (horizontal or vertical).
     */
    public static final class EventGroupFactory {
        private EventGroupFactory() {
            // This factory creates view holders for an event group,
            // in a horizontal or a vertical layout.
        }

        /**
         * Builds a holder whose nested list scrolls sideways and snaps.
         */
        public final EventGroupViewHolder createHorizontal(ViewGroup parent, EventGroupCallbacks callbacks) {
            final View view = ViewUtils.inflate$default(parent, R.layout.section_home_events_group_horizontal, false, 2, null);
            return new EventGroupViewHolder(view, callbacks, true);
        }

        /**
         * Builds a holder whose nested list stacks events top to bottom without snapping.
         */
        public final EventGroupViewHolder createVertical(ViewGroup parent, EventGroupCallbacks callbacks) {
            final View view = ViewUtils.inflate$default(parent, R.layout.section_home_events_group_vertical, false, 2, null);
            return new EventGroupViewHolder(view, callbacks, false);
        }
    }
}
