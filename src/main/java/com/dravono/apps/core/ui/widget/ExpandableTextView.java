/*
 * A text view that shows a fixed number of lines until it is toggled open. The constructor fixes
 * the collapsed line count once. toggle flips the expanded flag, switches maxLines between that
 * count and no limit, and then tells the listeners which way it went. isExpandable reads the
 * current layout to decide whether a toggle would change anything.
 */
package com.dravono.apps.core.ui.widget;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A text shown on its first lines (maxLines from the layout, 3 by default) until it is expanded.
 */
public class ExpandableTextView extends AppCompatTextView {
    private static final int DEFAULT_COLLAPSED_LINES = 3;

    public interface OnExpandListener {
        void onExpanded(ExpandableTextView view);

        void onCollapsed(ExpandableTextView view);
    }

    private final List<OnExpandListener> listeners = new ArrayList<>();
    private final int collapsedLines;
    private boolean expanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int maxLines = getMaxLines();
        // A non-positive count, or Integer.MAX_VALUE for no limit, falls back to 3. A layout with
        // maxLines 5 keeps 5.
        this.collapsedLines = maxLines > 0 && maxLines != Integer.MAX_VALUE ? maxLines : DEFAULT_COLLAPSED_LINES;
        setMaxLines(this.collapsedLines);
    }

    public void addOnExpandListener(OnExpandListener listener) {
        this.listeners.add(listener);
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    /**
     * True when the text needs more than the collapsed lines (known once laid out).
     */
    public boolean isExpandable() {
        Layout layout = getLayout();
        if (layout == null) {
            return false;
        }
        if (this.expanded) {
            return layout.getLineCount() > this.collapsedLines;
        }
        int lines = layout.getLineCount();
        // While collapsed, text cut at the last shown line shows up as a non-zero ellipsis count
        // on that line.
        return lines > 0 && layout.getEllipsisCount(lines - 1) > 0 || lines > this.collapsedLines;
    }

    public void toggle() {
        this.expanded = !this.expanded;
        setMaxLines(this.expanded ? Integer.MAX_VALUE : this.collapsedLines);
        // Listeners are called from a copy of the list, so one that adds a listener while it is
        // being notified does not break the loop.
        for (OnExpandListener listener : new ArrayList<>(this.listeners)) {
            if (this.expanded) {
                listener.onExpanded(this);
            } else {
                listener.onCollapsed(this);
            }
        }
    }
}
