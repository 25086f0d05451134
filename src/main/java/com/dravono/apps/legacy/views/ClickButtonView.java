/*
 * Button whose label and loading bar sit inside an inner container, which gets the background and
 * the click listener. Construction inflates the layout, loads the label typeface through the
 * application's Navigator, applies the default text color, background and label, and records the
 * width measured in the first layout. setColor gives a stroked look, and setSolidColor gives a
 * filled, raised look with a white uppercase label.
 */
package com.dravono.apps.legacy.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import androidx.core.view.ViewCompat;
import com.dravono.apps.core.ui.utils.navigation.Navigator;
import app.shared.base.common.AttrIds;
import app.shared.base.common.DimenIds;
import app.shared.base.common.DrawableIds;
import app.shared.base.common.LayoutIds;
import app.shared.base.common.ViewIds;
import helpers.DrawableFactory;
import app.util.AppUtils;
import app.util.DrawableUtils;

public class ClickButtonView extends RelativeLayout {

    private RelativeLayout container;
    /**
     * 0 until the first global layout; after that it holds the width from that pass and is not
     * updated again.
     */
    public int measuredWidth;

    private TextView labelView;
    private ProgressBar loadingBar;

    private int textColor;
    private int backDrawableRes;
    private String label;
    private Context context;

    public ClickButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void applyColor(int color) {
        labelView.setTextColor(color);
        DrawableUtils.tintProgressBar(loadingBar, color);
    }

    private Typeface loadTypeface(String typefaceName) {
        // The application context must implement Navigator, or the cast throws ClassCastException.
        Navigator navigator = (Navigator) this.context.getApplicationContext();
        return navigator.loadTypeface(typefaceName);
    }

    private void initViews() {
        inflate(getContext(), LayoutIds.view_click_button, this);

        container = findViewById(ViewIds.button_container);
        loadingBar = findViewById(ViewIds.progress);

        labelView = findViewById(ViewIds.label);
        labelView.setTypeface(loadTypeface(""));

        // Keep the width measured in the first layout pass
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                measuredWidth = getMeasuredWidth();
                // The listener removes itself after its first callback, so later layouts leave
                // measuredWidth as it is.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // Defaults must be filled in before they are applied; applyColor then tints the label and
        // the progress bar with the theme's text color.
        initDefaults();
        applyDefaults();
        applyColor(textColor);
    }

    private void initDefaults() {
        textColor = AppUtils.getThemeColor(context, AttrIds.clickButtonTextColor);
        backDrawableRes = DrawableIds.click_button_background;
        label = "Click";
    }

    private void applyDefaults() {
        setBackDrawable(backDrawableRes);
        labelView.setText(label);
    }

    public void uppercaseLabel() {
        labelView.setAllCaps(true);
    }

    @TargetApi(16)
    public void setBackground(Drawable d, int labelColor) {

        // Below API 16 only the deprecated setBackgroundDrawable exists.
        if (android.os.Build.VERSION.SDK_INT < 16) {
            container.setBackgroundDrawable(d);
        } else {
            container.setBackground(d);
        }

        // DIMENS
        int paddingH = (int) context.getResources().getDimension(DimenIds.click_button_padding_horizontal);
        int paddingV = (int) context.getResources().getDimension(DimenIds.click_button_padding_vertical);

        // Padding is set after the background, because a background drawable with its own padding
        // can replace the view's padding.
        container.setPadding(paddingH, paddingV, paddingH, paddingV);
        labelView.setTextColor(labelColor);
        DrawableUtils.tintProgressBar(loadingBar, labelColor);
    }

    @TargetApi(16)
    public void setBackDrawable(@DrawableRes int drawable) {
        backDrawableRes = drawable;
        Drawable back = ContextCompat.getDrawable(context, drawable);
        DrawableUtils.setBackgroundCompat(container, back);
    }

    public void setColor(@ColorInt final int color) {
        textColor = color;
        labelView.setTextColor(color);
        DrawableUtils.tintProgressBar(loadingBar, color);

        // Builds a stroked selector from DrawableFactory in the same color; setBackground colors
        // the label and the bar again.
        setBackground(DrawableFactory.createStrokedSelector(context, color, 0), color);
    }

    public void setContainerListener(OnClickListener listener) {
        // Clicks go to the inner container, not to this view.
        container.setOnClickListener(listener);
    }

    public void setLabelColor(int color) {
        labelView.setTextColor(color);
        DrawableUtils.tintProgressBar(loadingBar, color);
    }

    public void setLabelLetterSpacing(float spacing) {
        labelView.setLetterSpacing(spacing);
    }

    public void setLabelText(String label) {
        this.label = label;
        labelView.setText(label);
    }

    public void setLabelTypeFace(Typeface typeface) {
        labelView.setTypeface(typeface);
    }

    public void setSolidColor(int color) {
        // At density 2.0 the margin is 6px, so the root gets 6px padding on the sides and 12px at
        // the bottom, and the container gets a 6px bottom margin.
        int margin = AppUtils.dpToPx(3.0F);
        ViewGroup parent = findViewById(ViewIds.button_root);
        parent.setPadding(margin, 0, margin, margin * 2);
        // Turning off clipToPadding lets the container's shadow draw into the root's padding.
        parent.setClipToPadding(false);

        RelativeLayout.LayoutParams containerParams = (LayoutParams) container.getLayoutParams();
        containerParams.bottomMargin = margin;

        container.setLayoutParams(containerParams);

        // Gives the container an elevation of half the margin, 1.5dp.
        ViewCompat.setElevation(container, margin / 2);

        Drawable selector = DrawableFactory.createSolidSelector(context, color);
        DrawableUtils.setBackgroundCompat(container, selector);

        // The label turns white whatever fill color is passed.
        labelView.setTextColor(Color.WHITE);
        setLabelTypeFace(loadTypeface("defaultSemiBold"));
        setLabelLetterSpacing(0.1f);
        uppercaseLabel();
    }
}
