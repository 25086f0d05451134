package com.dravono.apps.core.ui.base.recycler.sectioned;

import androidx.recyclerview.widget.RecyclerView;

import com.dravono.apps.core.ui.base.recycler.RecyclerAdapter;

/**
 * A RecyclerAdapter whose items come in sections with header rows among them.
 */
public abstract class SectionedAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerAdapter<T, VH> {
    public boolean isValidPosition(int position) {
        // NO_POSITION (-1) and positions past the end of the list both fail this test.
        return position >= 0 && position < getItemCount();
    }

    /**
     * Called by the rows with their adapter position; positions outside the list are ignored.
     */
    public void onItemClick(int position) {
    }
}
