package com.dravono.apps.core.ui.base.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of grey placeholder blocks, shown in place of content that is still loading.
 */
public class SkeletonViewHolder extends RecyclerView.ViewHolder {
    public SkeletonViewHolder(View view) {
        // Binds nothing; the whole look comes from the inflated layout.
        super(view);
    }
}
