package com.dravono.apps.core.ui.utils;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.coloring.AppColoring;
import com.dravono.apps.core.ui.widget.ButtonUnderlined;
import com.dravono.apps.core.ui.widget.LottieEmptyView;

/**
 * Applies app colours to views.
 */
public final class ColoringUtils {
    private ColoringUtils() {
    }

    /**
     * The refresh spinner cycles through the primary and secondary colours.
     */
    public static void applyColoring(SwipeRefreshLayout refreshLayout, AppColoring coloring) {
        // The spinner cycles through the colours in the order given, so primary shows first.
        refreshLayout.setColorSchemeColors(coloring.getPrimaryColor(), coloring.getSecondaryColor());
    }

    /**
     * The empty view decides which of its parts take which colour.
     */
    public static void applyColoring(LottieEmptyView emptyView, AppColoring coloring) {
        emptyView.applyColoring(coloring);
    }

    /**
     * The given stars take the primary colour.
     */
    public static void applyColoring(RatingBar ratingBar, AppColoring coloring) {
        // Only the progress layer is tinted, so filled stars take the colour and the empty ones
        // keep theirs.
        ratingBar.setProgressTintList(ColorStateList.valueOf(coloring.getPrimaryColor()));
    }

    /**
     * An underlined button's text (and so its underline) takes the colour.
     */
    public static void applyUnderlineColor(TextView button, int color) {
        button.setTextColor(color);
    }

    /**
     * The buttons in the group take the primary colour for their text.
     */
    public static void applyColoring(ViewGroup group, AppColoring coloring) {
        // Every descendant is visited, not only direct children, so buttons inside nested groups
        // are tinted too. Button subclasses match as well, and other views are left alone.
        for (View view : ViewUtils.getAllViews(group)) {
            if (view instanceof Button) {
                ((Button) view).setTextColor(coloring.getPrimaryColor());
            }
        }
    }

    /**
     * The field's underline and cursor take the secondary colour.
     */
    public static void colorEditText(android.widget.EditText editText, AppColoring coloring) {
        editText.setBackgroundTintList(ColorStateList.valueOf(coloring.getSecondaryColor()));
    }

    public static void applyColor(TextView view, int color) {
        view.setTextColor(color);
    }

    /**
     * The text takes the colour while pressed and keeps its current colour otherwise.
     */
    public static void setPressedColor(TextView view, int color) {
        // The empty state set matches every state, so it must come after the pressed one to act as
        // the fallback.
        int[][] states = new int[][]{new int[]{android.R.attr.state_pressed}, new int[0]};
        // The current colour is read once, now. A later setTextColor call replaces the whole list,
        // pressed colour included.
        view.setTextColor(new ColorStateList(states, new int[]{color, view.getCurrentTextColor()}));
    }

    /**
     * The underlined button's text and underline take the colour.
     */
    public static void applyUnderlineColor(ButtonUnderlined button, int color) {
        button.setTextColor(color);
    }
}
