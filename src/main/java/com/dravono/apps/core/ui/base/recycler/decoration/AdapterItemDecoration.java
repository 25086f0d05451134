/*
 * Item decoration that adds an 8 dp bottom offset to rows, judging each row by its adapter
 * position against the given adapter's count.
 */
package com.dravono.apps.core.ui.base.recycler.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dravono.apps.core.ui.utils.ViewUtils;

/**
 * Spaces the rows of an adapter's list: a gap below every row but the last.
 */
public class AdapterItemDecoration extends RecyclerView.ItemDecoration {
    private final RecyclerView.Adapter<?> adapter;

    public AdapterItemDecoration(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A row reporting NO_POSITION gets no gap. With 5 items, positions 0 to 3 get the gap and
        // position 4 does not.
        if (position != RecyclerView.NO_POSITION && position < this.adapter.getItemCount() - 1) {
            outRect.bottom = ViewUtils.dpToPx(view.getContext(), 8f);
        }
    }
}
