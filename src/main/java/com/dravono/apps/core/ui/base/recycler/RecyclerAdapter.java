/*
 * Base RecyclerView adapter holding a list of items and an optional AppColoring. setItems swaps in
 * a copy of the new list, then either dispatches a DiffUtil result or redraws everything.
 * applyColoring stores the colouring and redraws every row. Subclasses bind the rows and may
 * override areItemsTheSame and areContentsTheSame, which both default to plain equality.
 */
package com.dravono.apps.core.ui.base.recycler;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.coloring.AppColoring;
import kotlin.jvm.internal.Intrinsics;

/**
 * Adapter over a list of items, drawn with the app colouring.
 */
public abstract class RecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private List<T> items = new ArrayList<>();
    private AppColoring coloring;

    public List<T> getItems() {
        return this.items;
    }

    /**
     * The colouring to draw with, or null before the first one is applied.
     */
    public AppColoring getColoring() {
        return this.coloring;
    }

    public void applyColoring(AppColoring coloring) {
        this.coloring = coloring;
        notifyDataSetChanged();
    }

    public void setItems(List<? extends T> items) {
        setItems(items, true);
    }

    /**
     * With animate, only the rows that changed are updated (compared with areItemsTheSame and
     * areContentsTheSame); otherwise the whole list is redrawn.
     */
    public void setItems(List<? extends T> items, boolean animate) {
        // The old list is kept for the diff callback. The field is replaced before diffing, so
        // getItems already returns the new list when the updates are dispatched.
        List<T> previous = this.items;
        // Copying means later changes to the caller's list reach neither the adapter nor the diff.
        List<T> next = new ArrayList<>(items);
        this.items = next;
        if (animate) {
            // calculateDiff runs on the calling thread, so the cost of comparing large lists falls
            // wherever setItems is called.
            DiffUtil.calculateDiff(new DiffUtil.Callback() {
                @Override
                public int getOldListSize() {
                    return previous.size();
                }

                @Override
                public int getNewListSize() {
                    return next.size();
                }

                @Override
                public boolean areItemsTheSame(int oldPosition, int newPosition) {
                    return RecyclerAdapter.this.areItemsTheSame(previous.get(oldPosition), next.get(newPosition));
                }

                @Override
                public boolean areContentsTheSame(int oldPosition, int newPosition) {
                    return RecyclerAdapter.this.areContentsTheSame(previous.get(oldPosition), next.get(newPosition));
                }
            }).dispatchUpdatesTo(this);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Kotlin default-argument bridge: bit 2 of the mask animates.
     */
    public static void setItems$default(RecyclerAdapter adapter, List items, boolean animate, int mask, Object marker) {
        if ((mask & 2) != 0) {
            animate = true;
        }
        adapter.setItems(items, animate);
    }

    /**
     * With equality as the default, an item whose content changed counts as a removal plus an
     * insertion rather than an in-place change; comparing by an id instead gives change
     * animations.
     */
    public boolean areItemsTheSame(T oldItem, T newItem) {
        return Intrinsics.areEqual(oldItem, newItem);
    }

    public boolean areContentsTheSame(T oldItem, T newItem) {
        return Intrinsics.areEqual(oldItem, newItem);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
