/*
 * Circular outlined button showing a picto as text, with a progress bar that can replace it. XML
 * attributes supply the picto, the stroke color and an optional fill color. updateBackground
 * builds an oval selector whose pressed state is a translucent fill of the stroke color, and
 * setColor and setBackColor rebuild it. setDisableMode swaps in a plain oval, and
 * setProgressVisibility fades the picto and the progress bar together.
 */
package com.dravono.apps.legacy.views;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import app.shared.base.common.ColorIds;
import app.shared.base.common.DimenIds;
import app.shared.base.common.LayoutIds;
import app.shared.base.common.StringIds;
import app.shared.base.common.StyleableIds;
import app.shared.base.common.ViewIds;
import app.shared.base.common.animation.SimpleAnimatorListener;
import app.util.DrawableUtils;
import app.util.TouchFeedback;

public class CircleButtonView extends TypefaceRelativeLayout {
    private TextView pictoView;
    private ProgressBar progressBar;

    /**
     * color drives the stroke, picto text and progress tint; backColor fills the oval only when it
     * is not -1; disabledColor replaces color while disabled.
     */
    private int pictoResId;
    private int disabledColor;
    private int backColor;
    private int color;
    private Context context;

    public CircleButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context is stored before readAttributes because that method reads this.context, and
        // readAttributes runs before initViews because initViews uses pictoResId and color.
        this.context = context;
        readAttributes(context, attrs);
        initViews(context);
    }

    private void updateBackground(int color) {

        // Dimensions come back in pixels as floats and are truncated to int.
        int size = (int) getResources().getDimension(DimenIds.circle_button_size);
        int stroke = (int) getResources().getDimension(DimenIds.circle_button_stroke);

        GradientDrawable backDrawable = new GradientDrawable();
        backDrawable.setShape(GradientDrawable.OVAL);
        backDrawable.setSize(size, size);
        backDrawable.setStroke(stroke, this.color);

        if (this.backColor != -1) {
            backDrawable.setColor(this.backColor);
        }

        GradientDrawable pressedDrawable = new GradientDrawable();
        pressedDrawable.setShape(GradientDrawable.OVAL);
        pressedDrawable.setSize(size, size);
        pressedDrawable.setStroke(stroke, this.color);
        // The pressed fill keeps the color's RGB at alpha 70 of 255, about 27%, so opaque red
        // 0xFFFF0000 becomes 0x46FF0000.
        pressedDrawable.setColor(Color.argb(70, Color.red(color), Color.green(color), Color.blue(color)));

        Drawable drawable = DrawableUtils.createPressedSelector(backDrawable, pressedDrawable);
        DrawableUtils.setBackgroundCompat(this, drawable);
    }

    private void initViews(Context context) {

        inflate(context, LayoutIds.view_circle_button, this);

        disabledColor = ContextCompat.getColor(context, ColorIds.disabled_color);

        pictoView = findViewById(ViewIds.circle_picto);
        // Relies on readAttributes having already filled pictoResId and color.
        pictoView.setText(pictoResId);
        pictoView.setTextColor(color);
        pictoView.setTypeface(getTypeface("defaultSwap"));

        progressBar = findViewById(ViewIds.progress);
        DrawableUtils.tintProgressBar(progressBar, color);

        updateBackground(color);
    }

    private void readAttributes(Context context, AttributeSet attrs) {

        TypedArray t = context.getTheme().obtainStyledAttributes(attrs, StyleableIds.CircleButtonView, 0, 0);

        try {

            pictoResId = t.getResourceId(StyleableIds.CircleButtonView_picto, StringIds.circle_default_picto);

            // -1 marks a missing attribute, and the default button color is used instead.
            int colorId = t.getResourceId(StyleableIds.CircleButtonView_color, -1);
            color = ContextCompat.getColor(this.context, colorId == -1 ? ColorIds.default_button_color : colorId);

            // backColor is set only when the attribute is given.
            int backColorId = t.getResourceId(StyleableIds.CircleButtonView_backColor, -1);
            if (backColorId != -1) {
                backColor = ContextCompat.getColor(context, backColorId);
            }
            t.getResourceId(StyleableIds.CircleButtonView_pictoSize, DimenIds.circle_button_picto_size);

        } finally {
            t.recycle();
        }
    }

    public void setBackColor(@ColorInt int backColor) {
        this.backColor = backColor;
        updateBackground(color);
    }

    public void setColor(@ColorInt int color) {
        this.color = color;
        DrawableUtils.tintProgressBar(progressBar, color);
        pictoView.setTextColor(this.color);
        updateBackground(color);
    }

    /**
     * In both modes the background becomes a single stroked oval with no fill and no pressed
     * state; disabling also turns off clicks, and the picto and progress tint follow the chosen
     * color.
     */
    public void setDisableMode(boolean disabled) {

        int size = (int) getResources().getDimension(DimenIds.circle_button_size);
        int stroke = (int) getResources().getDimension(DimenIds.circle_button_stroke);

        GradientDrawable backColorDisabled = new GradientDrawable();
        backColorDisabled.setShape(GradientDrawable.OVAL);
        backColorDisabled.setSize(size, size);
        backColorDisabled.setStroke(stroke, disabled ? disabledColor : color);

        pictoView.setTextColor(disabled ? disabledColor : color);
        DrawableUtils.tintProgressBar(progressBar, disabled ? disabledColor : color);

        setClickable(!disabled);

        DrawableUtils.setBackgroundCompat(this, backColorDisabled);
    }

    public void setPictoID(@StringRes int picto) {
        pictoResId = picto;
        pictoView.setText(picto);
    }

    /**
     * Sets raw text only, and pictoResId stays unchanged.
     */
    public void setPictoID(String pictoString) {
        pictoView.setText(pictoString);
    }

    public void setPictoSize(float textSize) {
        pictoView.setTextSize(textSize);
    }

    public void setProgressVisibility(final boolean inProgress) {
        // Clickability changes at once, before the fades finish.
        setClickable(!inProgress);
        ObjectAnimator action = TouchFeedback.createFadeAnimator(pictoView, !inProgress);
        ObjectAnimator load = TouchFeedback.createFadeAnimator(progressBar, inProgress);
        AnimatorSet set = new AnimatorSet();
        set.play(action).with(load);
        set.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The progress bar is made visible at the start so that its fade-in can be seen.
                if (inProgress) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The progress bar is hidden only at the end, after its fade-out has run;
                // INVISIBLE keeps its space in the layout.
                if (!inProgress) {
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }
        });
        set.start();
    }
}
