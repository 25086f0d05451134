/*
 * Compound button made of a round colored picto container, a label with an optional count below or
 * beside it, and a loading spinner. Its look usually comes from an EventButton through setButton:
 * that sets the picto, color and label, shows the count only when wanted, and then places the text
 * with setCentered. XML attributes are wrapped in an EventButton at construction and go the same
 * way, so a view declared in a layout starts with a default picto, label and color.
 */
package com.dravono.apps.legacy.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.dravono.apps.legacy.bo.events.EventButton;

import app.shared.base.common.ColorIds;
import app.shared.base.common.LayoutIds;
import app.shared.base.common.StringIds;
import app.shared.base.common.StyleableIds;
import app.shared.base.common.ViewIds;
import helpers.LabelUtils;
import app.util.AppUtils;
import app.util.DrawableUtils;

public class ButtonLabelView extends TypefaceRelativeLayout {

    private FrameLayout pictoContainer;
    private LinearLayout contentLayout;
    private TextView pictoView;
    private TextView labelView;
    private TextView labelCountView;
    private ProgressBar loadingView;

    /**
     * String and color resources read from XML attributes; the ids fall back to default string
     * resources when an attribute is absent.
     */
    private int pictoResId, labelResId;
    private int defaultColor;

    public ButtonLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    // Places the label below the picto when centered, beside it otherwise
    private void setCentered(boolean centered) {

        RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        // Centered mode puts the content below the picto container (ViewIds.button) with a 10dp
        // gap and centers both text lines horizontally.
        if (centered) {
            contentParams.addRule(RelativeLayout.BELOW, ViewIds.button);
            contentParams.removeRule(RelativeLayout.RIGHT_OF);
            contentParams.topMargin = AppUtils.dpToPx(10.0F);

            labelView.setGravity(Gravity.CENTER_HORIZONTAL);
            labelCountView.setGravity(Gravity.CENTER_HORIZONTAL);

            RelativeLayout.LayoutParams parentParams = (RelativeLayout.LayoutParams) pictoContainer.getLayoutParams();
            contentParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            pictoContainer.setLayoutParams(parentParams);

            LinearLayout.LayoutParams countParams = (LinearLayout.LayoutParams) labelCountView.getLayoutParams();
            countParams.gravity = Gravity.CENTER_HORIZONTAL;
            labelCountView.setLayoutParams(countParams);

        } else {

            // Side mode aligns the picto's parent to the left, places the content to the right of
            // the picto, centers it vertically and clears the top margin left over from centered
            // mode.
            RelativeLayout parent = (RelativeLayout) pictoContainer.getParent();
            RelativeLayout.LayoutParams parentParams = (RelativeLayout.LayoutParams) parent.getLayoutParams();
            RelativeLayout.LayoutParams labelParams = (RelativeLayout.LayoutParams) pictoContainer.getLayoutParams();
            parentParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            labelParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            pictoContainer.setLayoutParams(labelParams);

            LinearLayout.LayoutParams countParams = (LinearLayout.LayoutParams) labelCountView.getLayoutParams();
            countParams.gravity = Gravity.START;
            labelCountView.setLayoutParams(countParams);

            parentParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            parent.setLayoutParams(parentParams);
            contentParams.addRule(RelativeLayout.RIGHT_OF, ViewIds.button);
            contentParams.removeRule(RelativeLayout.BELOW);
            contentParams.addRule(RelativeLayout.CENTER_VERTICAL);
            contentParams.topMargin = 0;
        }

        // Setting the params again makes the RelativeLayout lay the content out with the new
        // rules.
        contentLayout.setLayoutParams(contentParams);
    }

    /**
     * Oval filled with a single color; setPictoBackColor makes one for the pressed state and one
     * for the enabled state.
     */
    private GradientDrawable createCircle(int color) {
        GradientDrawable circle = new GradientDrawable();
        circle.setColor(color);
        circle.setShape(GradientDrawable.OVAL);
        return circle;
    }

    private void initViews(Context context, AttributeSet attrs) {
        inflate(context, LayoutIds.view_button_label, this);

        pictoContainer = findViewById(ViewIds.button);
        contentLayout = findViewById(ViewIds.content);

        labelView = findViewById(ViewIds.label);
        labelView.setTypeface(getTypeface("defaultSemiBold"));

        labelCountView = findViewById(ViewIds.label_count);
        labelCountView.setTypeface(getTypeface("defaultLight"));

        pictoView = findViewById(ViewIds.picto);
        pictoView.setTypeface(getTypeface("defaultSwap"));

        loadingView = findViewById(ViewIds.loading);
        DrawableUtils.tintProgressBar(loadingView, Color.WHITE);

        // With no attribute set, no defaults are applied and the view stays empty until setButton
        // is called.
        if (attrs != null) {
            readAttributes(context, attrs);
        }
    }

    private void setLabel(String label, int labelColor) {
        setLabelValue(label);
        setLabelColor(labelColor);
    }

    private void readAttributes(Context context, AttributeSet attrs) {

        // The TypedArray must be recycled; the finally block does this even if a resource lookup
        // throws. When the color attribute is absent, ColorIds.default_button_color is used.
        TypedArray t = context.getTheme().obtainStyledAttributes(attrs, StyleableIds.ButtonLabelView, 0, 0);

        try {
            pictoResId = t.getResourceId(StyleableIds.ButtonLabelView_picto, StringIds.default_picto);
            labelResId = t.getResourceId(StyleableIds.ButtonLabelView_label, StringIds.default_label);
            defaultColor = ContextCompat.getColor(context, t.getResourceId(StyleableIds.ButtonLabelView_color, ColorIds.default_button_color));

        } finally {
            t.recycle();
        }

        // The attribute values are wrapped in an EventButton with hideCount on, so a view built
        // from XML shows no count and is laid out centered.
        EventButton button = new EventButton("", getResources().getString(labelResId), pictoResId, defaultColor, 0);
        button.hideCount = true;
        setButton(button, true);
    }

    private void hideCount() {
        labelCountView.setVisibility(View.GONE);
    }

    private void setLabelCountColor(@ColorInt int color) {
        labelCountView.setTextColor(color);
    }

    private void setLabelCountValue(String count) {
        labelCountView.setText(count);
        labelCountView.setVisibility(View.VISIBLE);
    }

    private void setPictoBackColor(int color) {
        StateListDrawable drawable = new StateListDrawable();
        // A StateListDrawable uses the first state set that matches, so pressed must be added
        // before enabled; the pressed circle is a darkened version of the same color. A view that
        // is neither pressed nor enabled matches no entry.
        drawable.addState(new int[]{android.R.attr.state_pressed}, createCircle(DrawableUtils.darken(color)));
        drawable.addState(new int[]{android.R.attr.state_enabled}, createCircle(color));

        DrawableUtils.setBackgroundCompat(pictoContainer, drawable);
    }

    private void setPictoValueColor(@StringRes int picto) {
        setPictoValue(picto);
    }

    public void setPictoContent(@StringRes int picto, @ColorInt int color, String label) {

        // An IllegalStateException from any step is printed and the remaining steps are skipped.
        try {
            setPictoValueColor(picto);
            setBackColor(color);
            setLabel(label, color);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void setButton(EventButton button, boolean centered) {

        try {
            setPictoContent(button.picto, button.color, LabelUtils.localizedLabel(button.tradEvent, ""));

            // The count shows only when hideCount is off and the count is positive: a count of 3
            // shows "3" in the button color, while 0 or less hides it.
            if (button.hideCount || button.count <= 0) {
                hideCount();

            } else {
                setCount(String.valueOf(button.count), button.color);
            }

            // Layout runs last, after the content is set; an exception thrown earlier skips it.
            setCentered(centered);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void setCount(String count, int color) {
        setLabelCountValue(count);
        setLabelCountColor(color);
    }

    public void setBackColor(@ColorInt int color) {
        setPictoBackColor(color);
        setLabelColor(color);
    }

    /**
     * The same value is used as the elevation in pixels and as the margin on every side, leaving
     * room for the shadow: 4 gives 4px of elevation and 4px margins, so the picto takes 8px more
     * space in each direction.
     */
    public void setButtonElevation(int elevation) {

        pictoContainer.setElevation(elevation);
        RelativeLayout.LayoutParams parentParams = (RelativeLayout.LayoutParams) pictoContainer.getLayoutParams();

        parentParams.bottomMargin = elevation;
        parentParams.topMargin = elevation;
        parentParams.leftMargin = elevation;
        parentParams.rightMargin = elevation;

        pictoContainer.setLayoutParams(parentParams);
    }

    /**
     * Sets width and height to the same value, keeping the picto container square.
     */
    public void setButtonSize(int w) {

        RelativeLayout.LayoutParams parentParams = (RelativeLayout.LayoutParams) pictoContainer.getLayoutParams();
        parentParams.width = w;
        parentParams.height = w;
        pictoContainer.setLayoutParams(parentParams);
    }

    public void setLabelColor(int color) {
        labelView.setTextColor(color);
    }

    public void setLabelMaxlines(int maxlines) {
        labelView.setMaxLines(maxlines);
    }

    public void setLabelValue(String labelValue) {
        labelView.setText(labelValue);
        labelView.setVisibility(View.VISIBLE);
    }

    public void setListener(OnTouchListener listener) {
        setOnTouchListener(listener);
    }

    /**
     * Loading mode turns off clicks and shows the spinner; leaving it restores clicks and hides
     * the spinner with GONE.
     */
    public void setLoadingMode(boolean loadingMode) {
        if (loadingMode) {
            setClickable(false);
            loadingView.setVisibility(View.VISIBLE);
        } else {
            setClickable(true);
            loadingView.setVisibility(View.GONE);
        }
    }

    public void setPictoSize(int pictoSize) {
        // TextView.setTextSize(float) takes the value in sp.
        pictoView.setTextSize(pictoSize);
    }

    public void setPictoValue(@StringRes int pictoID) {
        // Failures while setting the picto are only logged
        try {
            pictoView.setText(pictoID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTexSize(int textSize) {
        // The label and the count get the same size, in sp.
        labelView.setTextSize(textSize);
        labelCountView.setTextSize(textSize);
    }
}
