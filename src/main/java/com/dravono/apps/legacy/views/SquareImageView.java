package com.dravono.apps.legacy.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that is always square.
 * width == height
 */
public class SquareImageView extends AppCompatImageView {
	public SquareImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Force height to be equal to width
	 */
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measures with the width spec for both sides, then forces the measured height to equal
		// the measured width.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);

		int width = getMeasuredWidth();
		setMeasuredDimension(width, width);
	}
}
