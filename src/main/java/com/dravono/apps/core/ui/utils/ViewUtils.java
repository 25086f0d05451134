package com.dravono.apps.core.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dravono.apps.core.R;

import app.coloring.AppColoring;

/**
 * View, colour and context helpers shared by the screens.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    public static Context getContext(RecyclerView.ViewHolder holder) {
        return holder.itemView.getContext();
    }

    public static View inflate(ViewGroup parent, int layoutRes, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, attachToRoot);
    }

    /**
     * Kotlin default-argument bridge: bit 2 of the mask does not attach to the parent.
     */
    public static View inflate$default(ViewGroup parent, int layoutRes, boolean attachToRoot, int mask, Object marker) {
        // Only bit 2 is read; otherwise the attachToRoot passed in is kept.
        if ((mask & 2) != 0) {
            attachToRoot = false;
        }
        return inflate(parent, layoutRes, attachToRoot);
    }

    /**
     * Shows the string resource in the view, or hides the view when there is none.
     */
    public static void setTextOrGone(android.widget.TextView view, Integer textRes) {
        // A hidden view keeps whatever text it had before.
        if (textRes == null) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(textRes);
            view.setVisibility(View.VISIBLE);
        }
    }

    public static ColorStateList toColorStateList(int color) {
        return ColorStateList.valueOf(color);
    }

    /**
     * The colour of a colour resource, for the context's theme.
     */
    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * The colour a theme attribute points at, or 0 when the theme does not set it.
     */
    public static int getColor(android.content.res.Resources resources, int colorRes) {
        return androidx.core.content.res.ResourcesCompat.getColor(resources, colorRes, null);
    }

    public static int getThemeColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        // resolveRefs is true, so data holds a literal colour, or resourceId points at a colour
        // resource.
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            // A context without the app's theme (the application's own, or one made by
            // createConfigurationContext) reads the attribute from the application's theme.
            int appThemeId = context.getApplicationInfo().theme;
            // A fresh theme from the same resources, so the context's own theme is left unchanged.
            Resources.Theme appTheme = context.getResources().newTheme();
            if (appThemeId == 0) {
                return 0;
            }
            // force is true, so the style's values override any already in the new theme.
            appTheme.applyStyle(appThemeId, true);
            if (!appTheme.resolveAttribute(attr, value, true)) {
                return 0;
            }
        }
        // A colour resource, a selector included, is read through ContextCompat. A literal colour
        // comes straight from data.
        return value.resourceId != 0 ? ContextCompat.getColor(context, value.resourceId) : value.data;
    }

    /**
     * The app colouring the theme of this context defines.
     */
    public static AppColoring getAppColoring(Context context) {
        // Each attribute the theme lacks gives 0 rather than an exception.
        return new AppColoring(getThemeColor(context, R.attr.primaryColor), getThemeColor(context, R.attr.secondaryColor),
                getThemeColor(context, R.attr.textColor));
    }

    public static int dpToPx(Context context, float dp) {
        // The result is rounded, not truncated; for example, 1.5dp at density 2.625 is 3.9375px,
        // which gives 4.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static int dpToPx(View view, float dp) {
        return dpToPx(view.getContext(), dp);
    }

    public static android.graphics.drawable.Drawable getDrawableCompat(Context context, int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }

    /**
     * Clips the view to a rectangle with corners of the radius (in dp).
     */
    public static void applyRoundOutline(View view, float radiusDp) {
        // The radius is rounded to whole pixels once, here. The view's size is read each time the
        // outline is asked for, so resizes are followed.
        float radius = dpToPx(view, radiusDp);
        view.setOutlineProvider(new android.view.ViewOutlineProvider() {
            @Override
            public void getOutline(View v, android.graphics.Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        // Without clipping, the outline would only shape the shadow, not the content.
        view.setClipToOutline(true);
    }

    /**
     * Puts the drawables (resource ids, null for none) around the text, tinted with the colour.
     */
    public static void setDrawables(TextView view, Integer start, Integer top, Integer end, Integer bottom, int tint) {
        Integer[] ids = {start, top, end, bottom};
        android.graphics.drawable.Drawable[] drawables = new android.graphics.drawable.Drawable[4];
        for (int i = 0; i < 4; i++) {
            if (ids[i] != null) {
                // mutate keeps the tint from reaching the shared drawable that other users of the
                // same resource get.
                drawables[i] = ContextCompat.getDrawable(view.getContext(), ids[i]).mutate();
                drawables[i].setTint(tint);
            }
        }
        // These are relative positions, so start and end swap in right-to-left layouts.
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    /**
     * The activity this context belongs to, unwrapping context wrappers, or null.
     */
    public static Activity findActivity(Context context) {
        // An Application is a wrapper but not an Activity. Its base context is not a wrapper, so
        // the loop ends there and returns null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * "#AARRGGBB" in upper case.
     */
    public static String colorToHex(int color) {
        // A negative int prints its two's complement bits; for example, opaque red, -65536, gives
        // #FFFF0000.
        return String.format("#%08X", color);
    }

    /**
     * The colour with its alpha replaced (0 to 255).
     */
    public static int withAlpha(int color, int alpha) {
        // For example, withAlpha(0xFF112233, 128) gives 0x80112233.
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Parses "#RRGGBB" or "#AARRGGBB"; a null or unreadable text gives defaultColor.
     */
    public static int parseColor(String color, int defaultColor) {
        if (color == null) {
            return defaultColor;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }

    /**
     * Kotlin default-argument bridge: bit 2 of the mask makes the default colour 0.
     */
    public static int parseColor$default(String color, int defaultColor, int mask, Object marker) {
        // Only bit 2 is read; otherwise the defaultColor passed in is kept.
        if ((mask & 2) != 0) {
            defaultColor = 0;
        }
        return parseColor(color, defaultColor);
    }

    /**
     * Sets the string resource; a null resource empties the view.
     */
    public static void setTextRes(TextView textView, Integer textRes) {
        if (textRes != null) {
            textView.setText(textRes);
        } else {
            // Null clears the text rather than leaving the old text in place.
            textView.setText(null);
        }
    }

    /**
     * Shows the text, or hides the view (GONE) when the text is null or empty.
     */
    public static void setTextOrHide(TextView textView, CharSequence text) {
        textView.setText(text);
        // The text is set even when hiding, so a hidden view holds no stale text.
        textView.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public static Spanned fromHtml(String html) {
        // In legacy mode, block elements are separated by two newlines.
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        // An empty list gives true. The check stops at the first permission not granted.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void showToast(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }

    public static void showToast(Context context, int messageRes, int duration) {
        Toast.makeText(context, messageRes, duration).show();
    }

    /**
     * Kotlin default-argument bridge: bit 4 of the mask shows the toast briefly.
     */
    public static void showToast$default(Context context, String message, int duration, int mask, Object marker) {
        // When bit 4 is set, the duration passed in is ignored in favour of LENGTH_SHORT.
        showToast(context, message, (mask & 4) != 0 ? Toast.LENGTH_SHORT : duration);
    }

    public static void showToast$default(Context context, int messageRes, int duration, int mask, Object marker) {
        showToast(context, messageRes, (mask & 4) != 0 ? Toast.LENGTH_SHORT : duration);
    }

    public static void hideKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(View view) {
        // Focus comes first, because the keyboard attaches to the focused view. SHOW_IMPLICIT lets
        // the system decline to show it.
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * The group's views, its own children and theirs, depth first (the group itself left out).
     */
    public static Iterable<View> getAllViews(ViewGroup group) {
        // A parent comes before its children, in child index order; for example, A holding B, then
        // C gives [A, B, C].
        java.util.List<View> views = new java.util.ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            views.add(child);
            if (child instanceof ViewGroup) {
                for (View view : getAllViews((ViewGroup) child)) {
                    views.add(view);
                }
            }
        }
        return views;
    }
}
