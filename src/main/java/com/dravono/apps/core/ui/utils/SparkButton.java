package com.dravono.apps.core.ui.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dravono.apps.android.sparkchange.R;

import widget.spark.SparkEventListener;

/**
 * A bookmark toggle: a tap flips it, tints its icon (active or inactive colour) and tells the
 * listener (and of its animation, played on a check only).
 */
public class SparkButton extends FrameLayout {
    private final ImageView imageView;
    private SparkEventListener listener;
    private boolean checked;
    private int activeColor;
    private int inactiveColor;
    /**
     * Stays null until setActiveImageTint is called. Once set, it replaces activeColor for the
     * checked state.
     */
    private Integer activeImageTint;

    public SparkButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.imageView = new ImageView(context);
        this.imageView.setImageResource(R.drawable.ic_program_add_small);
        addView(this.imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(view -> {
            // The state flips first, so the listener receives the new state.
            setChecked(!this.checked);
            if (this.listener != null) {
                this.listener.onEvent(this.imageView, this.checked);
                // as the library's button, which animates only a check
                if (this.checked) {
                    // Start and end are reported back to back, with nothing animated between them.
                    this.listener.onEventAnimationStart(this.imageView, this.checked);
                    this.listener.onEventAnimationEnd(this.imageView, this.checked);
                }
            }
        });
    }

    public void setEventListener(SparkEventListener listener) {
        this.listener = listener;
    }

    public boolean isChecked() {
        return this.checked;
    }

    /**
     * This does not notify the listener; only a tap does.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        this.imageView.setImageResource(checked ? R.drawable.ic_program_added_extra_small : R.drawable.ic_program_add_small);
        // The colours stay 0 until setColors is called. A 0 tint clears the tint list, so the icon
        // keeps its own colours.
        int tint = checked ? (this.activeImageTint != null ? this.activeImageTint : this.activeColor) : this.inactiveColor;
        this.imageView.setImageTintList(tint != 0 ? ColorStateList.valueOf(tint) : null);
    }

    public void setColors(int activeColor, int inactiveColor) {
        this.activeColor = activeColor;
        this.inactiveColor = inactiveColor;
        // Reapplies the current state so the new colours show at once, without notifying the
        // listener.
        setChecked(this.checked);
    }

    public void setActiveImageTint(int color) {
        this.activeImageTint = color;
        // Reapplies the current state so the tint shows at once if checked.
        setChecked(this.checked);
    }
}
