package com.dravono.apps.core.ui.base.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.coloring.AppColoring;

/**
 * A skeleton row shown while a page loads; it draws nothing of its own.
 */
public final class LoadingViewHolder extends RecyclerView.ViewHolder {
    public LoadingViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Left empty: the skeleton layout needs no data, and the colouring is not used.
     */
    public void bind(AppColoring coloring) {
    }
}
