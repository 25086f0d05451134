/*
 * A centred vertical stack of a looping Lottie animation, a title, a message and an action button,
 * all built in code. The setters fill each part. The action button stays hidden until
 * setActionText gets a non-null text. A tap on the button calls whatever listener is set at that
 * moment, or does nothing when none is set.
 */
package com.dravono.apps.core.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.dravono.apps.core.ui.utils.ViewUtils;

import app.coloring.AppColoring;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The empty or error state of a list: a Lottie animation (an asset file name), a title, a message
 * and an optional action button.
 */
public class LottieEmptyView extends LinearLayout {
    private final LottieAnimationView animationView;
    private final TextView titleText;
    private final TextView messageText;
    private final Button actionButton;
    private Function0<Unit> onActionClickedListener;

    public LottieEmptyView(Context context) {
        this(context, null);
    }

    public LottieEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // The animation is a fixed 160dp square above the texts.
        int size = ViewUtils.dpToPx(context, 160f);
        this.animationView = new LottieAnimationView(context);
        // A repeat count of -1 makes the animation loop without end once playAnimation starts it.
        this.animationView.setRepeatCount(-1);
        addView(this.animationView, new LayoutParams(size, size));
        this.titleText = new TextView(context);
        this.titleText.setGravity(Gravity.CENTER);
        addView(this.titleText);
        this.messageText = new TextView(context);
        this.messageText.setGravity(Gravity.CENTER);
        addView(this.messageText);
        this.actionButton = new Button(context);
        this.actionButton.setVisibility(View.GONE);
        this.actionButton.setOnClickListener(view -> {
            if (this.onActionClickedListener != null) {
                this.onActionClickedListener.invoke();
            }
        });
        addView(this.actionButton);
    }

    public void setAnimFile(String assetName) {
        // The name is looked up among the app's assets, as Lottie's setAnimation(String) does.
        this.animationView.setAnimation(assetName);
    }

    public void setTitle(String title) {
        this.titleText.setText(title);
    }

    public void setMessage(String message) {
        this.messageText.setText(message);
    }

    /**
     * A null text hides the action button.
     */
    public void setActionText(String actionText) {
        this.actionButton.setText(actionText);
        // An empty string still shows the button; only null hides it.
        this.actionButton.setVisibility(actionText != null ? View.VISIBLE : View.GONE);
    }

    public void playAnimation() {
        this.animationView.playAnimation();
    }

    /**
     * Only the title colour and the button background change. The message keeps the colour it
     * already has.
     */
    public void applyColoring(AppColoring coloring) {
        this.titleText.setTextColor(coloring.getTextColor());
        this.actionButton.setBackgroundTintList(ViewUtils.toColorStateList(coloring.getSecondaryColor()));
    }

    public void setOnActionClickedListener(Function0<Unit> listener) {
        this.onActionClickedListener = listener;
    }
}
