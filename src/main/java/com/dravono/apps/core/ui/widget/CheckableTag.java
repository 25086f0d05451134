/*
 * Toggleable tag button: each click flips the checked flag, rebuilds the background and reports
 * the new state to an optional Kotlin listener. Colors start from the app coloring's primary color
 * (unchecked) and secondary color (checked) and can be replaced. Every setter rebuilds the ripple
 * background immediately.
 */
package com.dravono.apps.core.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.TextViewCompat;

import com.dravono.apps.core.R;
import com.dravono.apps.core.ui.utils.ViewUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CheckableTag extends AppCompatButton {
	public CheckableTag(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setBackgroundTintMode(PorterDuff.Mode.SRC_IN);
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				toggle();
			}
		});
		this.color = ViewUtils.getAppColoring(context).getPrimaryColor();
		this.checkedColor = ViewUtils.getAppColoring(context).getSecondaryColor();
		// Runs once the colors are read from the app coloring, so the first background has them.
		updateAppearance();
	}

	public CheckableTag(Context context, AttributeSet attrs) {
		this(context, attrs, 0, 4, null);
	}

	/**
	 * Mask bit 2 drops attrs and bit 4 forces defStyle 0, so the two-argument constructor's mask 4
	 * keeps attrs with style 0.
	 */
	public CheckableTag(Context context, AttributeSet attrs, int defStyle, int mask, DefaultConstructorMarker marker) {
		this(context, (mask & 2) != 0 ? (AttributeSet) null : attrs, (mask & 4) != 0 ? 0 : defStyle);
	}

	private final void updateAppearance() {
		// The ripple always uses the checked color at alpha 170, whichever state is shown.
		int rippleColor = ViewUtils.withAlpha(this.checkedColor, 170);
		Drawable background;
		if (this.checked) {
			background = this.getContext().getDrawable(R.drawable.tag_checked_background);
			background.setTint(this.checkedColor);
			TextViewCompat.setTextAppearance(this, R.style.TagChecked);
			// Set after the text appearance, so the checked color overrides whatever text color
			// the TagChecked style applies.
			setTextColor(this.checkedColor);
		} else {
			background = this.getContext().getDrawable(R.drawable.tag_background);
			background.setTint(this.color);
			TextViewCompat.setTextAppearance(this, R.style.Tag);
		}

		background.setTintMode(PorterDuff.Mode.SRC_IN);
		// The same tinted drawable serves as ripple content and mask, so the ripple stays within
		// the tag's shape.
		RippleDrawable ripple = new RippleDrawable(ColorStateList.valueOf(rippleColor), background, background);
		this.setBackground((ripple));
	}

	private final void toggle() {
		// setChecked runs first so the listener receives the state after the flip; for example,
		// false becomes true and true is passed.
		this.setChecked(!this.checked);
		Function1<? super Boolean, Unit> listener = this.onCheckedChangeListener;
		if (listener != null) {
			listener.invoke(this.checked);
		}

	}

	private boolean checked;

	/**
	 * Called only from clicks through toggle; setChecked alone does not notify it, and null means
	 * no callback.
	 */
	private Function1<? super Boolean, Unit> onCheckedChangeListener;

	private int color;

	private int checkedColor;
	public final int getCheckedColor() {
		return this.checkedColor;
	}

	public final int getColor() {
		return this.color;
	}

	@SuppressWarnings("unchecked")
	public final Function1<Boolean, Unit> getOnCheckedChangeListener() {
		return (Function1<Boolean, Unit>) this.onCheckedChangeListener;
	}

	public final void setChecked(boolean checked) {
		this.checked = checked;
		this.updateAppearance();
	}

	public final void setCheckedColor(int checkedColor) {
		this.checkedColor = checkedColor;
		this.updateAppearance();
	}

	public final void setColor(int color) {
		this.color = color;
		this.updateAppearance();
	}

	public final void setOnCheckedChangeListener(Function1<? super Boolean, Unit> listener) {
		this.onCheckedChangeListener = (listener);
	}
}
