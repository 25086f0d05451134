package app.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ProgressBar;

/**
 * Drawing helpers of the legacy views: tinting, darker shades, backgrounds and pressed states.
 */
public final class DrawableUtils {

    private DrawableUtils() {
    }

    public static void tintProgressBar(ProgressBar progressBar, int color) {
        // Only the indeterminate drawable is tinted; the determinate progress keeps its colour.
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(color));
    }

    public static void setBackgroundCompat(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    /**
     * The same colour, 20 % darker.
     */
    public static int darken(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Only value (brightness) is scaled; hue, saturation and alpha are kept. For example,
        // white becomes #CCCCCC.
        hsv[2] *= 0.8f;
        return Color.HSVToColor(Color.alpha(color), hsv);
    }

    /**
     * A rounded rectangle filled with the colour (the context is not needed).
     */
    public static GradientDrawable createRoundedBackground(Context context, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // The radius is in pixels, from the system density via dpToPx.
        drawable.setCornerRadius(AppUtils.dpToPx(24));
        return drawable;
    }

    /**
     * Shows pressed when pressed, normal otherwise.
     */
    public static StateListDrawable createPressedSelector(Drawable normal, Drawable pressed) {
        StateListDrawable drawable = new StateListDrawable();
        // The first matching state wins. The pressed entry must come before the empty set, which
        // matches every state.
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        drawable.addState(new int[]{}, normal);
        return drawable;
    }
}
