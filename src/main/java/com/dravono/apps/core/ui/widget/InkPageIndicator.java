/*
 * Draws one dot per pager page and darkens the selected one. setViewPager reads the page count and
 * current page, then follows the selected page through a page-change callback. onMeasure and
 * onDraw size the row from the same radius and gap, so the drawn row matches the measured width.
 */
package com.dravono.apps.core.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * A row of dots under a pager, one per page; the current page's dot is filled, the others faded.
 */
public class InkPageIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotRadius;
    private final float dotGap;
    private int pageCount;
    private int currentPage;

    public InkPageIndicator(Context context) {
        this(context, null);
    }

    public InkPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Radius 4dp and gap 12dp are converted to pixels. At density 2 that gives 8px and 24px.
        this.dotRadius = 4 * density;
        this.dotGap = 12 * density;
    }

    /**
     * Follows the pager's page count and selected page from now on.
     */
    public void setViewPager(ViewPager2 viewPager) {
        RecyclerView.Adapter<?> adapter = viewPager.getAdapter();
        // The count is taken once, here. The callback below follows only the selected page.
        this.pageCount = adapter != null ? adapter.getItemCount() : 0;
        this.currentPage = viewPager.getCurrentItem();
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                invalidate();
            }
        });
        // The number of dots can change the width, so a new layout is requested as well as a
        // redraw.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With 3 pages at density 2 the width is 3×16 + 2×24 = 96px, plus the padding.
        int width = (int) Math.ceil(pageCount * 2 * dotRadius + Math.max(pageCount - 1, 0) * dotGap) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(2 * dotRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float rowWidth = pageCount * 2 * dotRadius + Math.max(pageCount - 1, 0) * dotGap;
        // x starts at the centre of the first dot, so the row sits centred in the view's width.
        float x = (getWidth() - rowWidth) / 2 + dotRadius;
        float y = getHeight() / 2f;
        for (int page = 0; page < pageCount; page++) {
            paint.setColor(page == currentPage ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(x, y, dotRadius, paint);
            x += 2 * dotRadius + dotGap;
        }
    }
}
