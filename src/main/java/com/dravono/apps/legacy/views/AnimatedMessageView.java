/*
 * Onboarding card that shows a message text above a looping Lottie animation. The constructor
 * inflates the layout and styles the views. setContent then fills the text, stores the title and
 * click listener in the inherited fields, and starts loading the animation asset, which plays once
 * its composition arrives.
 */
package com.dravono.apps.legacy.views;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.dravono.apps.legacy.core.LayoutIds;
import com.dravono.apps.legacy.core.ViewIds;
import app.util.AppUtils;
import com.dravono.apps.legacy.phone.SignupOnboardingActivity;
import com.dravono.apps.legacy.phone.OnboardingActivity.PageListener;

/**
 * View aiming to tell something to the user
 */
public class AnimatedMessageView extends OnboardingCardView {

	//view by id
	private LottieAnimationView animationView;
	private TextView messageView;


	public AnimatedMessageView(SignupOnboardingActivity activity, PageListener pageListener) {
		super(activity, pageListener);
		initViews(activity);
	}

	private void initViews(Context context) {
		inflate(context, LayoutIds.animated_message, this);

		animationView = (LottieAnimationView) findViewById(ViewIds.animation);
		// Looping is set before any composition exists, so every animation later given to this
		// view repeats.
		animationView.loop(true);

		messageView = findViewById(ViewIds.titleText);
		messageView.setTypeface(getTypeface(""));

		buttonColor = AppUtils.getThemeColor(context, android.R.attr.colorAccent);

	}

	/**
	 * Nothing to load
	 */
	@Override
	public void load() {

	}

	/**
	 * fill the view with your custom values
	 */
	public void setContent(String content, String title, View.OnClickListener clickListener, String lottieName) {
		messageView.setText(content);

		this.title = title;
		this.clickListener = clickListener;

		// The composition loads asynchronously, and the callback attaches it and starts playback,
		// so the animation appears only after loading ends.
		LottieComposition.Factory.fromAssetFileName(getContext(), lottieName, new OnCompositionLoadedListener() {
			@Override
			public void onCompositionLoaded(LottieComposition result) {
				animationView.setComposition(result);
				animationView.playAnimation();
			}
		});
	}

}
