/*
 * Base card that gives every instance the same look: a white background, compat padding, 3 dp
 * elevation, a 4 dp corner radius, a minimum height from resources and the full width of its
 * parent. Both constructors run the same setup.
 */
package com.dravono.apps.legacy.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import com.dravono.apps.core.ui.utils.navigation.Navigator;
import com.dravono.apps.legacy.core.DimenIds;
import app.util.AppUtils;

/**
 * Material card with custom color and shadow elevation
 */
public class DravoNoView extends CardView {

	public DravoNoView(Context context) {
		super(context);
		initCard();
	}

	public DravoNoView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initCard();
	}

	private void initCard() {
		Resources resources = getResources();

		setCardBackgroundColor(Color.WHITE);
		setUseCompatPadding(true);
		setCardElevation(AppUtils.dpToPx(3));
		setRadius(AppUtils.dpToPx(4));

		setMinimumHeight(resources.getDimensionPixelSize(DimenIds.card_min_height));
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public Typeface getTypeface(String typeFaceName) {
		// The application object must implement Navigator, which loads typefaces by name.
		// Otherwise the cast throws ClassCastException.
		return ((Navigator) getContext().getApplicationContext()).loadTypeface(typeFaceName);
	}
}
