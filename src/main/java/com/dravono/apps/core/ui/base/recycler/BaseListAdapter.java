package com.dravono.apps.core.ui.base.recycler;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A RecyclerAdapter whose rows send actions of type A to one listener.
 */
public abstract class BaseListAdapter<T, VH extends RecyclerView.ViewHolder, A> extends RecyclerAdapter<T, VH> {
    /**
     * Only one listener at a time: setting another replaces it, and null turns actions off.
     */
    private Function1<? super A, Unit> onActionListener;

    public void setOnActionListener(Function1<? super A, Unit> listener) {
        this.onActionListener = listener;
    }

    /**
     * Called by the rows; nothing happens while no listener is set.
     */
    public void onAction(A action) {
        if (this.onActionListener != null) {
            this.onActionListener.invoke(action);
        }
    }
}
