/*
 * Item decoration that adds spacing above each RecyclerView item. With the only constructor the
 * horizontal spacing is zero, so the left and right offsets are 0.
 */
package com.dravono.apps.legacy.views;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

	private boolean excludeFirst;
	private final int verticalSpacing;
	private final int horizontalSpacing;

	public SpacingItemDecoration(int spacing) {
		verticalSpacing = spacing;
		horizontalSpacing = 0;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

		// When excludeFirst is true, the item at adapter position 0 gets no top offset.
		if (!excludeFirst || parent.getChildAdapterPosition(view) != 0) {
			outRect.top = verticalSpacing;
			outRect.left = horizontalSpacing * 2;
		}

		outRect.right = horizontalSpacing;
	}
}
