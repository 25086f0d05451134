/*
 * LinearLayoutManager that sizes each child along its orientation to itemRatio of the list's inner
 * extent. It applies that size both to default layout params and to any params the RecyclerView
 * checks. The companion's create and create$default provide a factory whose orientation defaults
 * to horizontal.
 */
package com.dravono.apps.core.ui.base.recycler;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A linear layout manager whose items take a fraction of the list's width (horizontal) or height
 * (vertical), so the next item peeks in beside the one in the centre.
 */
public final class CenterItemLayoutManager extends LinearLayoutManager {
    public static final Companion Companion = new Companion(null);

    private final float itemRatio;

    public CenterItemLayoutManager(Context context, float itemRatio, int orientation) {
        super(context, orientation, false);
        this.itemRatio = itemRatio;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return sized(super.generateDefaultLayoutParams());
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        // Every params object passing through the check is resized in place before the usual
        // check, so params coming from a row's own layout also get the ratio size.
        sized(lp);
        return super.checkLayoutParams(lp);
    }

    private RecyclerView.LayoutParams sized(RecyclerView.LayoutParams lp) {
        if (getOrientation() == HORIZONTAL) {
            // Example: width 1080, left and right padding 40 each, itemRatio 0.8 gives round(1000
            // × 0.8) = 800 px; only the width changes and the height keeps its value.
            lp.width = Math.round((getWidth() - getPaddingLeft() - getPaddingRight()) * itemRatio);
        } else {
            lp.height = Math.round((getHeight() - getPaddingTop() - getPaddingBottom()) * itemRatio);
        }
        return lp;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final CenterItemLayoutManager create(Context context, float itemRatio, int orientation) {
            return new CenterItemLayoutManager(context, itemRatio, orientation);
        }

        /**
         * Kotlin default-argument bridge: bit 4 of the mask takes the horizontal orientation.
         */
        public static CenterItemLayoutManager create$default(Companion companion, Context context, float itemRatio, int orientation, int mask, Object marker) {
            if ((mask & 4) != 0) {
                orientation = HORIZONTAL;
            }
            return companion.create(context, itemRatio, orientation);
        }
    }
}
