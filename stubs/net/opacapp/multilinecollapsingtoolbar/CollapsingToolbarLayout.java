// Stand-in for net.opacapp:multiline-collapsingtoolbar's CollapsingToolbarLayout (a collapsing
// toolbar whose expanded title spans several lines), which is not served by Maven Central or
// Google. Here it is a FrameLayout that keeps the title settings the onboarding pages give it;
// the toolbar inside shows the title.
package net.opacapp.multilinecollapsingtoolbar;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CollapsingToolbarLayout extends FrameLayout {
    private int collapsedTitleTextColor;
    private int expandedTitleColor;
    private int maxLines = 1;
    private Typeface collapsedTitleTypeface;
    private Typeface expandedTitleTypeface;

    public CollapsingToolbarLayout(Context context) {
        super(context);
    }

    public CollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * These title settings are only stored; the library draws the title with them.
     */
    public void setCollapsedTitleTextColor(int color) {
        collapsedTitleTextColor = color;
    }

    public void setExpandedTitleColor(int color) {
        expandedTitleColor = color;
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public void setCollapsedTitleTypeface(Typeface typeface) {
        collapsedTitleTypeface = typeface;
    }

    public void setExpandedTitleTypeface(Typeface typeface) {
        expandedTitleTypeface = typeface;
    }

    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected FrameLayout.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected FrameLayout.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    /**
     * No collapseMode or parallax attributes are read, unlike the library's LayoutParams.
     */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
