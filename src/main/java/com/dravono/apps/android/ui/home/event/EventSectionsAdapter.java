/*
 * Maps each event content item to one of five view types and creates and binds the matching view
 * holder. getItemViewType picks the type, onCreateViewHolder makes the holder for that type, and
 * onBindViewHolder casts the holder by the item's class, so these three must stay in step. The
 * adapter passes itself to four of the five holders when creating them and to those same holders
 * when binding. It also keeps a view mode that is pushed to the config holder on every bind.
 */
package com.dravono.apps.android.ui.home.event;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dravono.apps.android.sparkchange.R;
import com.dravono.apps.android.ui.home.event.model.ConfigSection;
import com.dravono.apps.android.ui.home.event.model.DetailsSection;
import com.dravono.apps.android.ui.home.event.model.EventAction;
import com.dravono.apps.android.ui.home.event.model.EventContent;
import com.dravono.apps.android.ui.home.event.model.ScheduleSection;
import com.dravono.apps.android.ui.home.event.model.SectionedContent;
import com.dravono.apps.android.ui.home.event.model.TwitterSection;
import com.dravono.apps.android.ui.home.event.viewholder.ConfigViewHolder;
import com.dravono.apps.android.ui.home.event.viewholder.DetailsViewHolder;
import com.dravono.apps.android.ui.home.event.viewholder.SponsorsViewHolder;
import com.dravono.apps.android.ui.home.event.viewholder.TwitterViewHolder;
import com.dravono.apps.core.ui.base.recycler.BaseListAdapter;
import com.dravono.apps.core.ui.base.recycler.SkeletonViewHolder;
import com.dravono.apps.core.ui.utils.ViewUtils;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class EventSectionsAdapter extends BaseListAdapter<EventContent, RecyclerView.ViewHolder, EventAction> {
    /**
     * Current view mode, starting as LIST. Only ConfigViewHolder receives it.
     */
    private ViewMode viewMode = ViewMode.LIST;

    /**
     * Items count as the same when their runtime classes match, whatever their data, so the
     * diffing identifies an item by its section type.
     */
    @Override public boolean areItemsTheSame(EventContent oldItem, EventContent newItem) {
        return Intrinsics.areEqual(oldItem.getClass(), newItem.getClass());
    }

    public final void setViewMode(ViewMode value) {
        // Returning early on an unchanged value avoids rebinding every row.
        if (value == this.viewMode) return;

        this.viewMode = value;
        // A full data-set change rebinds all holders, which is how the config holder receives the
        // new mode.
        notifyDataSetChanged();
    }

    @Override public int getItemViewType(int i) {
        EventContent content = getItems().get(i);
        int viewType;
        // Checks run top to bottom and the first matching type wins. For example, a TwitterSection
        // item gives 2, which onCreateViewHolder turns into a TwitterViewHolder. Any other class
        // throws NoWhenBranchMatchedException.
        if (content instanceof ScheduleSection)       viewType = -1;
        else if (content instanceof ConfigSection)    viewType =  0;
        else if (content instanceof SectionedContent) viewType =  1;
        else if (content instanceof TwitterSection)   viewType =  2;
        else if (content instanceof DetailsSection)   viewType =  3;
        else throw new NoWhenBranchMatchedException();

        return viewType;
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        EventContent content = getItems().get(i);
        // ScheduleSection has no branch here, so its skeleton holder stays exactly as inflated and
        // is never bound.
        if (content instanceof ConfigSection) {
            ConfigViewHolder configHolder = (ConfigViewHolder) holder;
            configHolder.bind((ConfigSection) content, this);
            // The mode is applied after bind on each rebind, so the holder shows the current
            // viewMode.
            configHolder.setViewMode(this.viewMode);
        } else if (content instanceof SectionedContent) {
            ((SponsorsViewHolder) holder).bind((SectionedContent) content, this);
        } else if (content instanceof TwitterSection) {
            ((TwitterViewHolder) holder).bind((TwitterSection) content, this);
        } else if (content instanceof DetailsSection) {
            ((DetailsViewHolder) holder).bind((DetailsSection) content, this);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Type -1 is the schedule skeleton. It gets a SkeletonViewHolder that, unlike the other
        // four holders, is not given the adapter.
        if (viewType == -1) {
            View view = ViewUtils.inflate$default(parent, R.layout.card_section_event_skeleton, false, 2, null);
            holder = new SkeletonViewHolder(view);
        } else if (viewType == 0) {
            View view = ViewUtils.inflate$default(parent, R.layout.section_event_config, false, 2, null);
            holder = new ConfigViewHolder(view, this);
        } else if (viewType == 1) {
            View view = ViewUtils.inflate$default(parent, R.layout.section_event_sponsors, false, 2, null);
            holder = new SponsorsViewHolder(view, this);
        } else if (viewType == 2) {
            View view = ViewUtils.inflate$default(parent, R.layout.section_event_twitter, false, 2, null);
            holder = new TwitterViewHolder(view, this);
        } else if (viewType == 3) {
            View view = ViewUtils.inflate$default(parent, R.layout.section_event_details, false, 2, null);
            holder = new DetailsViewHolder(view, this);
        }
        // An unknown type, for example 7, leaves holder null and throws with the message "viewType
        // not supported: 7".
        if (holder == null) throw new IllegalArgumentException("viewType not supported: " + viewType);

        return holder;
    }
}
