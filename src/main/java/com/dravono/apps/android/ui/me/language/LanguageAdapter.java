/*
 * Turns a flat list of LanguageListItem values into RecyclerView rows of two kinds, language rows
 * and group headers. getItemViewType maps an item's class to a code, onCreateViewHolder inflates
 * the layout for that code, and onBindViewHolder fills the holder from the item at the same
 * position, so all three must agree on the codes 0 and Integer.MAX_VALUE. A tap on a language row
 * is passed back to this adapter's onItemClick with the row's position.
 */
package com.dravono.apps.android.ui.me.language;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravono.apps.android.ViewIds;
import com.dravono.apps.android.sparkchange.R;
import com.dravono.apps.core.ui.base.recycler.BaseViewHolder;
import com.dravono.apps.core.ui.base.recycler.adapter.BaseRecyclerAdapter;
import com.dravono.apps.core.ui.utils.ViewUtils;

import app.coloring.AppColoring;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

/**
 * Recycler Adapter to build the list of language items. Each LanguageListItem
 * start with a HeaderItem describing the group of items below (i.e. it can
 * be when the supported language is supported by the event or if the we can
 * change only the interface language).
 */
public final class LanguageAdapter extends BaseRecyclerAdapter<LanguageListItem, RecyclerView.ViewHolder> {

    @Override
    public int getItemViewType(int position) {
        final LanguageListItem languageListItem = getItems().get(position);
        if (languageListItem instanceof LanguageItem) {
            return 0;
        } else if (languageListItem instanceof HeaderItem) {
            return Integer.MAX_VALUE;
        } else {
            // Only an item of a third kind gets here; a new kind needs its own code here and
            // matching branches in the two methods below.
            throw new NoWhenBranchMatchedException();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        final LanguageListItem languageListItem = getItems().get(position);
        // The cast holds because this position's view type made onCreateViewHolder build a
        // LanguageViewHolder; the adapter's coloring tints the active mark.
        if (languageListItem instanceof LanguageItem) {
            ((LanguageViewHolder) holder).bind((LanguageItem) languageListItem, getColoring());
        } else if (languageListItem instanceof HeaderItem) {
            // Headers are bound with no coloring; items of any other kind are skipped here, as
            // getItemViewType already rejects them.
            BaseViewHolder.bind$default((LanguageHeaderViewHolder) holder, languageListItem, null, 2, null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        if (viewType == 0) {
            View view = ViewUtils.inflate$default(parent, R.layout.item_language, false, 2, null);
            return new LanguageViewHolder(view);
        } else if (viewType == Integer.MAX_VALUE) {
            View view = ViewUtils.inflate$default(parent, R.layout.layout_recycler_header_info, false, 2, null);
            return new LanguageHeaderViewHolder(view);
        } else {
            throw new IllegalArgumentException("Unknown viewType: " + viewType);
        }
    }

    /**
     * View holder for a single language row.
     */
    public final class LanguageViewHolder extends BaseViewHolder<LanguageItem> {
        private final TextView languageView;

        private final TextView languageNativeView;

        private final ImageView activeLanguageView;

        public LanguageViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            TextView language = view.findViewById(ViewIds.language);
            Intrinsics.checkNotNullExpressionValue(language, "view.language");
            this.languageView = language;
            TextView languageNative = view.findViewById(ViewIds.languageNative);
            Intrinsics.checkNotNullExpressionValue(languageNative, "view.languageNative");
            this.languageNativeView = languageNative;
            ImageView activeLanguage = view.findViewById(ViewIds.activeLanguage);
            Intrinsics.checkNotNullExpressionValue(activeLanguage, "view.activeLanguage");
            this.activeLanguageView = activeLanguage;

            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View view) {
                    // The position is read at click time rather than captured, because
                    // RecyclerView reuses a holder for different rows while scrolling.
                    LanguageAdapter.LanguageViewHolder.this.getAdapter().onItemClick(LanguageAdapter.LanguageViewHolder.this.getAdapterPosition());
                }
            });
        }

        @Override
        public void bind(LanguageItem item, AppColoring coloring) {
            Intrinsics.checkNotNullParameter(item, "item");
            Intrinsics.checkNotNullParameter(coloring, "coloring");
            // The first text is a string resource resolved through the current context, while the
            // second is the native name shown as stored.
            this.languageView.setText(ViewUtils.getContext(this).getString(item.getLanguageEnum().getLanguageName()));
            this.languageNativeView.setText(item.getLanguageEnum().getLanguageNameNative());
            // 0 and 8 are View.VISIBLE and View.GONE, so an inactive row drops the mark from the
            // layout instead of leaving a gap.
            this.activeLanguageView.setVisibility(item.isActive() ? 0 : 8);
            this.activeLanguageView.setColorFilter(coloring.getSecondaryColor());
        }

        /**
         * The holder is an inner class, so this returns the adapter that created it.
         */
        final LanguageAdapter getAdapter() {
            return LanguageAdapter.this;
        }
    }
}
