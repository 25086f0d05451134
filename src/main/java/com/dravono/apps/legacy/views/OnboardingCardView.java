/*
 * Abstract base for onboarding cards. It holds the owning activity and the public title, click
 * listener and button color fields that each page fills in. Subclasses implement load to refresh
 * their content.
 */
package com.dravono.apps.legacy.views;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import com.dravono.apps.legacy.core.ColorIds;
import com.dravono.apps.legacy.phone.SignupOnboardingActivity;
import com.dravono.apps.legacy.phone.OnboardingActivity.PageListener;

/**
 * Card used for onboarding in-event
 */
public abstract class OnboardingCardView extends DravoNoView {

	public SignupOnboardingActivity activity;
	public String title;
	public View.OnClickListener clickListener;
	public int buttonColor;

	public OnboardingCardView(SignupOnboardingActivity activity, PageListener pageListener) {
		super(activity);
		this.activity = activity;

		int backgroundColor = ContextCompat.getColor(getContext(), ColorIds.card_background);
		// Takes the card color from resources at alpha 240 of 255, so the card is slightly
		// see-through. This replaces the white set by the parent card.
		setCardBackgroundColor(Color.argb(240, Color.red(backgroundColor), Color.green(backgroundColor), Color.blue(backgroundColor)));
	}

	public abstract void load();

	public void setButtonColor(@ColorInt int buttonColor) {
		this.buttonColor = buttonColor;
	}

	public void setCallback(PageListener listener) {

	}
}
