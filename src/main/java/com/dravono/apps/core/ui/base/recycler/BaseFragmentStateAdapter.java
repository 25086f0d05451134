package com.dravono.apps.core.ui.base.recycler;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter with one page (fragment) per item.
 */
public abstract class BaseFragmentStateAdapter<T> extends FragmentStateAdapter {
    private List<T> items = new ArrayList<>();

    public BaseFragmentStateAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    public List<T> getItems() {
        return this.items;
    }

    public void setItems(List<? extends T> items) {
        // The list passed in is copied, so later changes to the caller's list reach the pager only
        // through another setItems.
        this.items = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /** A page belongs to its item: when the items change (a search), an item kept keeps its page. */
    @Override
    public long getItemId(int position) {
        return this.items.get(position).hashCode();
    }

    @Override
    public boolean containsItem(long itemId) {
        // This must agree with getItemId: an id is present exactly when some current item has that
        // hashCode, so pages of dropped items are let go.
        for (T item : this.items) {
            if (item.hashCode() == itemId) {
                return true;
            }
        }
        return false;
    }
}
