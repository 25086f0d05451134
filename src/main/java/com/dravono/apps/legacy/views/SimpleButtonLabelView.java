/*
 * Rounded text button with a progress bar that can take the label's place while work runs. The
 * label carries the click listener, background and text styling. setColors rebuilds the rounded
 * background with a second, semi-transparent state and tints the progress bar to the text color.
 * setLoadingMode cross-fades between label and progress bar and turns the label's clickability off
 * and on.
 */
package com.dravono.apps.legacy.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.dravono.apps.legacy.core.LayoutIds;
import com.dravono.apps.legacy.core.ViewIds;
import app.util.AppUtils;
import app.util.DrawableUtils;

/**
 * Button with only letters
 */
public class SimpleButtonLabelView extends TypefaceRelativeLayout {

	private TextView labelView;
	private ProgressBar loadingBar;

	public SimpleButtonLabelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void applyBackground(@ColorInt int buttonColor) {
		GradientDrawable buttonBackground = DrawableUtils.createRoundedBackground(null, buttonColor);
		// Both backgrounds start identical, and the second is then set to the same color at alpha
		// 200 of 255 for the selector's other state.
		GradientDrawable buttonClickabledBackground = DrawableUtils.createRoundedBackground(null, buttonColor);
		buttonClickabledBackground.setColor(Color.argb(200, Color.red(buttonColor), Color.green(buttonColor), Color.blue(buttonColor)));

		StateListDrawable stateDrawable = DrawableUtils.createPressedSelector(buttonBackground, buttonClickabledBackground);

		DrawableUtils.setBackgroundCompat(labelView, stateDrawable);
		int dpPadding = AppUtils.dpToPx(11);
		int dpTopPadding = AppUtils.dpToPx(5);
		// Padding is 11 dp horizontally and 5 dp vertically, and it is set again on every color
		// change.
		labelView.setPadding(dpPadding, dpTopPadding, dpPadding, dpTopPadding);
	}

	private void initViews(Context context) {
		inflate(context, LayoutIds.simple_button_label, this);
		labelView = findViewById(ViewIds.buttonLabel);
		labelView.setTypeface(getTypeface("defaultSemiBold"));
		labelView.setAllCaps(true);
		labelView.setLetterSpacing(0.1f);
		loadingBar = findViewById(ViewIds.loadingBar);

		int thematicColor = AppUtils.getThemeColor(context, android.R.attr.colorAccent);
		// Defaults to accent-colored text on a white button.
		setColors(thematicColor, Color.WHITE);
	}

	public void setColors(@ColorInt int textColor, @ColorInt int buttonColor) {
		labelView.setTextColor(textColor);
		labelView.setElevation(AppUtils.dpToPx(2));
		setClipToPadding(true);
		applyBackground(buttonColor);
		DrawableUtils.tintProgressBar(loadingBar, textColor);
	}

	@Override
	public boolean performClick() {
		// Forwards the click to the label, so a programmatic click on this view runs the listener
		// set by setButtonListener.
		labelView.performClick();
		return super.performClick();
	}

	public void setButtonListener(OnClickListener listener) {
		labelView.setOnClickListener(listener);
	}

	public void setLabel(String label) {
		labelView.setText(label);
	}

	public void setLabelSize(float size) {
		labelView.setTextSize(size);
	}

	public void setLetterSpacing(float letterSpacing) {
		labelView.setLetterSpacing(letterSpacing);
	}

	public void setLoadingMode(boolean isLoading) {
		if (isLoading) {
			// The label stops taking clicks at once, before the 500 ms fades finish.
			labelView.setClickable(false);

			YoYo.with(Techniques.FadeIn)
					.duration(500)
					.withListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationStart(Animator animation) {
							// The bar becomes visible only when its fade-in begins.
							loadingBar.setVisibility(VISIBLE);
						}
					})
					.playOn(loadingBar);

			YoYo.with(Techniques.FadeOut)
					.duration(500)
					.playOn(labelView);
		} else {
			// Clicks come back immediately, while the label is still fading back in.
			labelView.setClickable(true);

			YoYo.with(Techniques.FadeOut)
					.duration(500)
					.withListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							// The bar is hidden with GONE only after its fade-out ends, so the
							// fade stays visible.
							loadingBar.setVisibility(GONE);
						}
					})
					.playOn(loadingBar);

			YoYo.with(Techniques.FadeIn)
					.duration(500)
					.playOn(labelView);

		}
	}

	public void setTypeFace(Typeface typeFace) {
		labelView.setTypeface(typeFace);
	}
}
