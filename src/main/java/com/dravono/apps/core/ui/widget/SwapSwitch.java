package com.dravono.apps.core.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

import app.coloring.AppColoring;

/**
 * An on/off switch in the app colouring: the thumb and track take the primary colour when on.
 */
public class SwapSwitch extends SwitchCompat {

    public SwapSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void applyColoring(AppColoring coloring) {
        // The checked state must come first. ColorStateList takes the first matching set, and the
        // empty set matches every state.
        int[][] states = new int[][]{new int[]{android.R.attr.state_checked}, new int[0]};
        setThumbTintList(new ColorStateList(states, new int[]{coloring.getPrimaryColor(), 0xFFF1F1F1}));
        // Only the top alpha bit survives. An opaque 0xFF123456 becomes 0x80123456, and a colour
        // whose alpha is under 0x80 becomes fully transparent.
        setTrackTintList(new ColorStateList(states, new int[]{coloring.getPrimaryColor() & 0x80FFFFFF, 0x42000000}));
    }
}
