/*
 * Button that always draws its text underlined by adding the underline paint flag to whatever
 * flags it already has.
 */
package com.dravono.apps.core.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ButtonUnderlined extends AppCompatButton {
	public ButtonUnderlined(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// 8 is Paint.UNDERLINE_TEXT_FLAG
		setPaintFlags(getPaintFlags() | 8);
	}

	public ButtonUnderlined(Context context, AttributeSet attrs) {
		this(context, attrs, 0, 4, null);
	}

	public ButtonUnderlined(Context context, AttributeSet attrs, int defStyle, int mask, DefaultConstructorMarker marker) {
		// Default-argument bridge: mask bit 2 drops attrs and bit 4 forces defStyle 0, so the
		// two-argument constructor passes 4 and keeps attrs with style 0.
		this(context, (mask & 2) != 0 ? (AttributeSet) null : attrs, (mask & 4) != 0 ? 0 : defStyle);
	}
}
