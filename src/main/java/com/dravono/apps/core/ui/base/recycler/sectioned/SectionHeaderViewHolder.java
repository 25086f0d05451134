/*
 * View holder for a section header row, inflated from item_section_header through ViewUtils and
 * showing an item's text in its sectionHeaderText view.
 */
package com.dravono.apps.core.ui.base.recycler.sectioned;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.coloring.AppColoring;
import com.dravono.apps.android.sparkchange.R;
import com.dravono.apps.core.ui.base.recycler.RecyclerItems;
import com.dravono.apps.core.ui.utils.ViewUtils;

/**
 * A section header row showing the item's text.
 */
public final class SectionHeaderViewHolder extends RecyclerView.ViewHolder {
    private final TextView textView;

    public SectionHeaderViewHolder(View itemView) {
        super(itemView);
        // The text view is looked up once here, so bind does no view search for each row.
        this.textView = itemView.findViewById(R.id.sectionHeaderText);
    }

    public static SectionHeaderViewHolder create(ViewGroup parent) {
        return new SectionHeaderViewHolder(ViewUtils.inflate$default(parent, R.layout.item_section_header, false, 2, null));
    }

    public void bind(RecyclerItems.Item item, AppColoring coloring) {
        this.textView.setText(item.getText());
    }
}
