package com.dravono.apps.core.ui.base.recycler.sectioned;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dravono.apps.core.ui.base.recycler.RecyclerItems;

import java.util.List;

/**
 * Keeps the header of the section at the top of the list pinned over the rows while they scroll:
 * the nearest sticky RecyclerItems.Item at or above the first visible row.
 */
public final class SectionHeaderDecoration extends RecyclerView.ItemDecoration {
    private final SectionedAdapter<?, ?> adapter;
    private SectionHeaderViewHolder header;

    public SectionHeaderDecoration(SectionedAdapter<?, ?> adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Child 0 is the top-most row laid out; with no rows, no header is drawn.
        View first = parent.getChildAt(0);
        RecyclerItems.Item item = first != null ? headerOf(parent.getChildAdapterPosition(first)) : null;
        if (item == null) {
            return;
        }
        // A single holder is made on first use and reused on every frame, so nothing is inflated
        // per draw.
        if (this.header == null) {
            this.header = SectionHeaderViewHolder.create(parent);
        }
        this.header.bind(item, this.adapter.getColoring());
        View view = this.header.itemView;
        // Measured at the list's full width with free height, then laid out at the top by hand,
        // because the view is never attached to a parent.
        view.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, parent.getWidth(), view.getMeasuredHeight());
        view.draw(canvas);
    }

    /**
     * The sticky item heading the section that holds the row at position, or null when no section
     * header comes before it.
     */
    public RecyclerItems.Item headerOf(int position) {
        List<?> items = this.adapter.getItems();
        // Clamped to the last index, so a position past the end still finds a header; -1 skips the
        // loop and yields null.
        for (int index = Math.min(position, items.size() - 1); index >= 0; index--) {
            Object item = items.get(index);
            if (item instanceof RecyclerItems.Item && ((RecyclerItems.Item) item).isSticky()) {
                return (RecyclerItems.Item) item;
            }
        }
        return null;
    }
}
