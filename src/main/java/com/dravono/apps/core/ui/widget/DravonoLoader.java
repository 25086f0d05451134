/*
 * An indeterminate spinner in the platform's default progress style, shown and hidden through its
 * visibility and tinted from an AppColoring.
 */
package com.dravono.apps.core.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import app.coloring.AppColoring;

/**
 * The app's loading spinner, in the primary colour.
 */
public class DravonoLoader extends ProgressBar {
    public DravonoLoader(Context context) {
        this(context, null);
    }

    public DravonoLoader(Context context, AttributeSet attrs) {
        // Passing progressBarStyle as the default style attribute gives the usual round spinner,
        // and setIndeterminate makes it turn with no progress value.
        super(context, attrs, android.R.attr.progressBarStyle);
        setIndeterminate(true);
    }

    /**
     * Shows the spinner turning.
     */
    public void startAnimation() {
        setVisibility(View.VISIBLE);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        // GONE, not INVISIBLE, so the spinner gives up its space in the layout.
        setVisibility(View.GONE);
    }

    public void applyColoring(AppColoring coloring) {
        setIndeterminateTintList(android.content.res.ColorStateList.valueOf(coloring.getPrimaryColor()));
    }
}
