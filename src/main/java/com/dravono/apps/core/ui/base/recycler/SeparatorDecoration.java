/*
 * Item decoration that reserves space above every row after the first and draws a horizontal line
 * in that space. Margins are given in dp and scaled by the display density, which is read once in
 * the constructor. The line is at least one pixel thick. The second constructor fills in default
 * arguments.
 */
package com.dravono.apps.core.ui.base.recycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A thin line between a list's rows (none above the first), inset by the given margins in dp.
 */
public final class SeparatorDecoration extends RecyclerView.ItemDecoration {
    private final float density;
    private final float marginStart;
    private final float marginEnd;
    private final float marginTop;
    private final float marginBottom;
    private final Paint paint = new Paint();

    public SeparatorDecoration(Context context, float marginStart, float marginEnd, float marginTop, float marginBottom) {
        this.density = context.getResources().getDisplayMetrics().density;
        this.marginStart = marginStart;
        this.marginEnd = marginEnd;
        this.marginTop = marginTop;
        this.marginBottom = marginBottom;
        this.paint.setColor(0xFFCFD8DC);
        // The stroke width equals the density, so one dp, but never less than 1 px.
        this.paint.setStrokeWidth(Math.max(1f, density));
    }

    /** Default-argument constructor: bits 4, 8 and 16 of mask leave the last three margins at 0. */
    public SeparatorDecoration(Context context, float marginStart, float marginEnd, float marginTop, float marginBottom,
                               int mask, DefaultConstructorMarker marker) {
        this(context, marginStart, (mask & 4) != 0 ? 0f : marginEnd, (mask & 8) != 0 ? 0f : marginTop,
                (mask & 16) != 0 ? 0f : marginBottom);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) > 0) {
            // Example: density 2, marginTop 4 and marginBottom 4 with a 2 px stroke reserve
            // round(16 + 2) = 18 px above the row.
            outRect.top = Math.round((marginTop + marginBottom) * density + paint.getStrokeWidth());
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) > 0) {
                // The line's centre sits marginBottom dp plus half a stroke above the row's top.
                // So marginBottom is the gap between line and row, and marginTop the gap above the
                // line. The line's ends are inset from the list's padding by marginStart and
                // marginEnd.
                float y = child.getTop() - marginBottom * density - paint.getStrokeWidth() / 2f;
                canvas.drawLine(parent.getPaddingLeft() + marginStart * density, y,
                        parent.getWidth() - parent.getPaddingRight() - marginEnd * density, y, paint);
            }
        }
    }
}
