/*
 * TextInputLayout that can recolor its field with a single hint color. setHintColor stores the
 * color and pushes it into the focused label color through reflection. After that, every drawable
 * state change reapplies it as a color filter on the EditText's background. A null color is stored
 * but leaves any earlier coloring in place.
 */
package com.dravono.apps.core.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import kotlin.jvm.internal.DefaultConstructorMarker;

import timber.log.Timber;

public final class ColorableTextInputLayout extends TextInputLayout {
	public ColorableTextInputLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ColorableTextInputLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0, 4, null);
	}

	public ColorableTextInputLayout(Context context, AttributeSet attrs, int defStyle, int mask, DefaultConstructorMarker marker) {
		this(context, (mask & 2) != 0 ? (AttributeSet) null : attrs, (mask & 4) != 0 ? 0 : defStyle);
	}

	private Integer hintColor;

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		// Reapplied on each state change after the superclass has handled it; nothing happens
		// while hintColor is null.
		Integer color = this.hintColor;
		if (color != null) {
			int colorValue = (color);
			EditText editText = this.getEditText();
			Drawable background = (editText != null ? editText.getBackground() : null);
			// mutate gives this field its own drawable state, so the filter does not spread to
			// other views sharing the same background.
			Drawable drawable = (background != null ? background.mutate() : null);
			if (drawable != null) {
				drawable.setColorFilter(colorValue, PorterDuff.Mode.SRC_ATOP);
			}
			EditText editText2 = this.getEditText();

			if (editText2 != null) {
				// When the EditText has no background, drawable stays null and null is set back.
				editText2.setBackground(drawable);
			}
		}

	}

	public final Integer getHintColor() {
		return this.hintColor;
	}

	public final void setHintColor(Integer color) {
		this.hintColor = (color);
		this.setUpperHintColor(this.hintColor);
	}

	public final void setUpperHintColor(Integer color) {
		if (!(color == null)) {
			// TextInputLayout exposes no setter for the focused hint color, so its private
			// field is set and the label refreshed through reflection.
			try {
				Class superclass = this.getClass().getSuperclass();
				Field focusedTextColorField = superclass.getDeclaredField("focusedTextColor");
				focusedTextColorField.setAccessible(true);
				// A single empty state set matches every view state, so the list yields this one
				// color for any state.
				int[][] states = new int[][]{new int[0]};
				int[] colors = new int[]{color};
				ColorStateList colorStateList = new ColorStateList(states, colors);
				focusedTextColorField.set(this, colorStateList);
				superclass = this.getClass().getSuperclass();
				Method updateLabelState = superclass.getDeclaredMethod("updateLabelState", Boolean.TYPE);
				updateLabelState.setAccessible(true);
				Object[] arguments = new Object[]{Boolean.valueOf(true)};

				updateLabelState.invoke(this, arguments);
			} catch (Exception e) {
				// Reflection failures are logged at debug level and swallowed, so the caller never
				// sees them.
				Timber.d(e, "Error using reflection on " + ColorableTextInputLayout.class.getName());
			}
		}

	}
}
