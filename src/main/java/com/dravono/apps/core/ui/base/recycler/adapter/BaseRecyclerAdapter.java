package com.dravono.apps.core.ui.base.recycler.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.dravono.apps.core.ui.base.recycler.RecyclerAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * A RecyclerAdapter whose rows report clicks with the item and its position.
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerAdapter<T, VH> {
    private Function2<? super T, ? super Integer, Unit> onItemClickListener;

    public void setOnItemClickListener(Function2<? super T, ? super Integer, Unit> listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Called by the rows with their adapter position.
     */
    public void onItemClick(int position) {
        // A row whose position is no longer valid, such as NO_POSITION (-1), is ignored rather
        // than failing the list lookup.
        if (this.onItemClickListener != null && position >= 0 && position < getItemCount()) {
            this.onItemClickListener.invoke(getItems().get(position), position);
        }
    }
}
