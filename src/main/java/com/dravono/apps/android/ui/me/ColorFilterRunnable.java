/*
 * Tint step posted to a button's message queue. It reads index 0 of getCompoundDrawables, which is
 * ordered left, top, right, bottom. It applies the color with SRC_ATOP, so only the icon's drawn
 * pixels change. A button without that drawable is left as it is, and the view must be a Button or
 * the cast throws.
 */
package com.dravono.apps.android.ui.me;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;

import app.coloring.AppColoring;

// Tints the button's start drawable with the coloring's text color.
final class ColorFilterRunnable implements Runnable {
    final View view;
    final AppColoring coloring;

    ColorFilterRunnable(View view, String str, AppColoring appColoring) {
        this.view = view;
        this.coloring = appColoring;
    }

    @Override
    public final void run() {
        Drawable drawable = ((Button) this.view).getCompoundDrawables()[0];
        if (drawable != null) {
            drawable.setColorFilter(this.coloring.getTextColor(), PorterDuff.Mode.SRC_ATOP);
        }
    }
}
