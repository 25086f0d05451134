/*
 * Builds rounded-corner button backgrounds in code and wraps them in selectors that switch between
 * pressed and enabled states. The stroked variants take their stroke width and corner radius from
 * dimension resources. The solid variants use only the corner radius, and their pressed state uses
 * a darkened color.
 */
package helpers;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import androidx.core.content.ContextCompat;

import app.legacy.common.ui.ColorIds;
import app.legacy.common.ui.DimenIds;
import app.util.DrawableUtils;

public class DrawableFactory
{
    public static GradientDrawable createStrokedBackground(Context context, int strokeColor, boolean pressed, int solidColor)
    {
        final Resources resources   =   context.getResources();
        final GradientDrawable gradientDrawable =   new GradientDrawable();
        gradientDrawable.setColor(ContextCompat.getColor(context, ColorIds.button_background));
        // Dimensions are truncated to whole pixels by the int cast.
        gradientDrawable.setStroke((int) resources.getDimension(DimenIds.stroke_width), strokeColor);
        gradientDrawable.setCornerRadius((int) resources.getDimension(DimenIds.corner_radius));

        // A pressed state with no solid color fills with the stroke color at alpha 70 of 255. For
        // example, stroke 0xFF2196F3 gives 0x462196F3. Otherwise the fill is solidColor, and 0
        // means fully transparent, leaving only the stroke.
        if(pressed && solidColor==0)
            gradientDrawable.setColor(Color.argb(70, Color.red(strokeColor),Color.green(strokeColor), Color.blue(strokeColor)));
        else
        gradientDrawable.setColor(solidColor);

        return(gradientDrawable);
    }

    public static GradientDrawable createRoundedBackground(Context context, int color)
    {
        Resources resources   =  context.getResources();
        GradientDrawable gradientDrawable =   new GradientDrawable();
        gradientDrawable.setCornerRadius((int) resources.getDimension(DimenIds.corner_radius));
        gradientDrawable.setColor(color);
        return gradientDrawable;
    }

    public static Drawable createStrokedSelector(Context context, int strokeColor, int solidColor)
    {
        GradientDrawable viewState          =   createStrokedBackground(context, strokeColor, false, solidColor);
        GradientDrawable viewStatePressed   =   createStrokedBackground(context, strokeColor, true, solidColor);

        StateListDrawable stateListDrawable =   new StateListDrawable();

        // StateListDrawable uses the first entry that matches, so pressed must be added before
        // enabled. Otherwise a pressed, enabled view would show the normal state. A disabled view
        // matches neither entry.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, viewStatePressed);
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, viewState);

        return stateListDrawable;
    }

    public static Drawable createSolidSelector(Context context, int color)
    {
        GradientDrawable viewState          =   createRoundedBackground(context, color);
        // The pressed state uses the color returned by DrawableUtils.darken; entry order follows
        // the same first-match rule as createStrokedSelector.
        GradientDrawable viewStatePressed   =   createRoundedBackground(context, DrawableUtils.darken(color));

        StateListDrawable stateListDrawable =   new StateListDrawable();

        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, viewStatePressed);
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, viewState);

        return stateListDrawable;
    }
}
