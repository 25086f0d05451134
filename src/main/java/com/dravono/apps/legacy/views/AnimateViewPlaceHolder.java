/*
 * Placeholder view combining a Lottie animation, a title, a description and an action button
 * inflated from one layout. setContent updates only the parts whose arguments are given, while
 * setTitle, setDescription and setAction are narrower entry points into the same views.
 */
package com.dravono.apps.legacy.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import androidx.core.view.ViewKt;
import app.shared.base.common.LayoutIds;
import app.shared.base.common.StringIds;
import app.shared.base.common.ViewIds;
import app.util.AppUtils;

public class AnimateViewPlaceHolder extends TypefaceRelativeLayout {
    private LottieAnimationView lottieView;
    private TextView titleView;
    private TextView descriptionView;
    private ClickButtonView actionButton;

    public AnimateViewPlaceHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Inflates into this layout and binds its children; the button starts with the theme's accent
     * color and a default label until setContent replaces them.
     */
    private void initViews(Context context) {

        inflate(context, LayoutIds.view_animate_placeholder, this);
        lottieView = findViewById(ViewIds.animation);

        findViewById(ViewIds.content);

        titleView = findViewById(ViewIds.placeholder_title);
        titleView.setTypeface(getTypeface("defaultSemiBold"));

        descriptionView = findViewById(ViewIds.placeholder_description);
        descriptionView.setTypeface(getTypeface(""));

        actionButton = findViewById(ViewIds.button);
        actionButton.setSolidColor(AppUtils.getThemeColor(context, android.R.attr.colorAccent));
        actionButton.setLabelText(context.getString(StringIds.placeholder_action));
    }

    /**
     * A null title leaves the current title untouched, but a null description hides the
     * description. The button is updated and shown only when both label and action are non-null;
     * otherwise it keeps its previous state. For example, setContent("A", null, "Go", null) shows
     * title A, hides the description and leaves the button as it was.
     */
    public void setContent(String title, String description, String buttonLabel, OnClickListener action) {

        if (title != null) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }

        if (description != null) {
            descriptionView.setText(description);
            descriptionView.setVisibility(View.VISIBLE);
        } else {
            descriptionView.setVisibility(View.GONE);
        }

        if (buttonLabel != null && action != null) {
            actionButton.setLabelText(buttonLabel);
            actionButton.setContainerListener(action);
            actionButton.setVisibility(View.VISIBLE);
        }
    }

    public void setAction(OnClickListener action) {
        if (actionButton != null) {
            actionButton.setContainerListener(action);
        }
    }

    /**
     * Shows (visible) or hides (gone) the title, button and animation.
     */
    public void setActionVisible(boolean visible) {
        // ViewKt.setGone maps true to GONE and false to VISIBLE, so the arguments are inverted
        // from visible.
        ViewKt.setGone(titleView, !visible);
        ViewKt.setGone(actionButton, !visible);
        ViewKt.setGone(lottieView, !visible);
    }

    public void setDescription(String description) {
        // Nulls for the other arguments mean only the description changes, and a null description
        // hides it.
        setContent(null, description, null, null);
    }

    public void setTitle(String title) {
        if (title != null) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
    }
}
