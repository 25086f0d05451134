/*
 * Turns a list of ListItem rows into three kinds of rows: event cards, loading skeletons and
 * section headers. getItemViewType maps each item's class to a view-type code, onCreateViewHolder
 * builds the matching holder for that code, and onBindViewHolder fills it with the item and the
 * adapter's coloring. Taps on event cards go to the callbacks given at construction.
 */
package com.dravono.apps.android.ui.home.list;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dravono.apps.android.sparkchange.R;
import com.dravono.apps.android.ui.home.general.events.EventViewHolder;
import com.dravono.apps.core.ui.base.recycler.LoadingViewHolder;
import com.dravono.apps.core.ui.base.recycler.RecyclerItems;
import com.dravono.apps.core.ui.base.recycler.sectioned.SectionHeaderViewHolder;
import com.dravono.apps.core.ui.base.recycler.sectioned.SectionedAdapter;
import com.dravono.apps.core.ui.utils.ViewUtils;

import androidx.core.view.ViewKt;

import kotlin.collections.CollectionsKt;

public final class EventListAdapter extends SectionedAdapter<ListItem, RecyclerView.ViewHolder> {
	private final EventViewHolder.EventCallbacks callbacks;

	public EventListAdapter(EventViewHolder.EventCallbacks callbacks) {
		super();
		this.callbacks = callbacks;
	}

	/**
	 * Codes: EventSectionWrapper is 0, LoadingItem is -1, and every other item, headers included,
	 * is Integer.MAX_VALUE. onCreateViewHolder must accept exactly these three codes.
	 */
	@Override
	public int getItemViewType(int position) {
		ListItem item = (ListItem) this.getItems().get(position);
		int viewType;
		if (item instanceof EventSectionWrapper) {
			viewType = 0;
		} else if (item instanceof LoadingItem) {
			viewType = -1;
		} else {
			viewType = Integer.MAX_VALUE;
		}

		return viewType;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder viewHolder;
		switch (viewType) {
			case -1:
				// The loading row inflates the event-section skeleton layout. It is later bound
				// with the coloring alone.
				viewHolder = (RecyclerView.ViewHolder)(new LoadingViewHolder(ViewUtils.inflate$default(parent, R.layout.item_event_section_skeleton, false, 2, null)));
				break;
			case 0:
				viewHolder = (RecyclerView.ViewHolder)EventViewHolder.FACTORY.createSmall(parent, this.callbacks);
				break;
			case Integer.MAX_VALUE:
				viewHolder = SectionHeaderViewHolder.create(parent);
				break;
			// Any code other than the three from getItemViewType ends up here.
			default:
				throw new IllegalArgumentException("Unknown viewType=" + viewType);
		}

		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Binding uses the same class checks as getItemViewType, so each cast matches the holder
		// that onCreateViewHolder built for this position's code.
		ListItem item = (ListItem)this.getItems().get(position);
		EventViewHolder eventHolder;
		if (item instanceof EventSectionWrapper) {
			eventHolder = (EventViewHolder)holder;
			eventHolder.bind(((EventSectionWrapper)item).getWrapped(), this.getColoring());
			View separator = eventHolder.getSeparator();
			// The separator stays shown only if it is visible now and the row above is not a
			// HeaderItem. At position 0, getOrNull on index -1 returns null, which is not a
			// HeaderItem, so the first row keeps its current state.
			if (separator != null) {
				View currentSeparator = eventHolder.getSeparator();
				// No separator directly below a header row
				ViewKt.setVisible(separator, (currentSeparator != null && currentSeparator.getVisibility() == 0) && !(CollectionsKt.getOrNull(this.getItems(), position - 1) instanceof HeaderItem));
			}
		} else if (item instanceof LoadingItem) {
			((LoadingViewHolder)holder).bind(this.getColoring());
		} else if (item instanceof HeaderItem) {
			((SectionHeaderViewHolder)holder).bind((RecyclerItems.Item)item, this.getColoring());
		}

	}
}
