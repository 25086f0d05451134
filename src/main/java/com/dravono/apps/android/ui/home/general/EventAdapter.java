/*
 * Shows a list of EventItem entries and picks one of three row holders for each item by its layout
 * type. getItemViewType reports the item's EventItemLayout ordinal, and onCreateViewHolder turns
 * that ordinal back into a big, small or card holder wired to the shared callbacks.
 */
package com.dravono.apps.android.ui.home.general;

import android.view.ViewGroup;

import com.dravono.apps.android.ui.home.general.events.EventViewHolder;
import com.dravono.apps.android.ui.home.general.model.EventItem;
import com.dravono.apps.android.ui.home.general.model.EventItemLayout;
import com.dravono.apps.core.ui.base.recycler.BaseViewHolder;
import com.dravono.apps.core.ui.base.recycler.RecyclerAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class EventAdapter extends RecyclerAdapter<EventItem, BaseViewHolder<EventItem>> {
    /**
     * Every holder gets this same receiver, so clicks in any row reach one place.
     */
    private final EventViewHolder.EventCallbacks callbacks;

    public EventAdapter(EventViewHolder.EventCallbacks eventCallbacks) {
        Intrinsics.checkNotNullParameter(eventCallbacks, "callbacks");
        this.callbacks = eventCallbacks;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<EventItem> baseViewHolder, int position) {
        Intrinsics.checkNotNullParameter(baseViewHolder, "holder");
        // The mask 2 makes the Kotlin default-argument bridge use the default for the second
        // parameter, so only the item is passed.
        BaseViewHolder.bind$default(baseViewHolder, (EventItem) getItems().get(position), null, 2, null);
    }

    @Override
    public BaseViewHolder<EventItem> onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        if (viewType == EventItemLayout.BIG.ordinal()) {
            return EventViewHolder.FACTORY.createBig(viewGroup, this.callbacks);
        }
        if (viewType == EventItemLayout.SMALL.ordinal()) {
            return EventViewHolder.FACTORY.createSmall(viewGroup, this.callbacks);
        }
        if (viewType == EventItemLayout.CARD.ordinal()) {
            return EventViewHolder.FACTORY.createCard(viewGroup, this.callbacks);
        }
        // Any ordinal other than the three checked lands here.
        throw new IllegalArgumentException("Not supported viewType: " + viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // This number must match the ordinal comparisons in onCreateViewHolder.
        return ((EventItem) getItems().get(position)).getType().ordinal();
    }
}
