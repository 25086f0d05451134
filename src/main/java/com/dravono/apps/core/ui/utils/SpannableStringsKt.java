/*
 * Text helpers for display: findAllOccurrences locates non-overlapping matches, localizeDigits and
 * the localizeNumber pair rewrite ASCII digits through a string resource, and iconify swaps each
 * {image} placeholder for a drawable as an ImageSpan. prefixWithImage builds on iconify by
 * prepending one placeholder, and toSpanned chains digit localization into HTML parsing.
 */
package com.dravono.apps.core.ui.utils;

import android.text.SpannableString;
import android.text.style.ImageSpan;

import androidx.core.content.ContextCompat;

import app.cache.CrashReporter;
import com.dravono.apps.core.ui.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class SpannableStringsKt {
    /**
     * Each search starts after the previous match, so matches never overlap: in "aaaa" with "aa"
     * the searches start at 0, 2 and 4, giving [0, 2]. Matching is case-sensitive.
     */
    public static final List<Integer> findAllOccurrences(String receiver, String word) {
        ArrayList arrayList = new ArrayList();
        int index = 0;
        int size = 0;
        while (index != -1) {
            index = StringsKt.indexOf(receiver, word, index + size, false);
            if (index != -1) {
                arrayList.add(Integer.valueOf(index));
            }
            size = word.length();
        }
        return arrayList;
    }

    public static final String localizeDigits(String receiver, android.content.Context context) {
        if (context == null) {
            return receiver;
        }
        // findAll scans the original text, and each digit found replaces every copy of that digit
        // at once; for "12" all 1s are localized first, then all 2s.
        for (Iterator iterator = new Regex("[0-9]").findAll(receiver, 0).iterator(); iterator.hasNext();) {
            MatchResult match = (MatchResult) iterator.next();
            receiver = StringsKt.replace(receiver, match.getValue(), localizeNumber(Integer.parseInt(match.getValue()), context), true);
        }
        return receiver;
    }

    public static final String localizeNumber(int number, android.content.Context context) {
        return localizeNumberText(number, context != null ? context.getResources() : null);
    }

    public static final String localizeNumberText(int number, android.content.res.Resources resources) {
        // Without resources the plain decimal form is returned, the same as when localizeNumber
        // gets a null context.
        if (resources == null) {
            return String.valueOf(number);
        }
        String string = resources.getString(R.string.__number, Integer.valueOf(number));
        return string;
    }

    /**
     * Mask bit 4 drops the tint, and bit 8 defaults the separator to one space.
     */
    public static SpannableString prefixWithImage$default(String text, android.content.Context context, int icon, Integer tintColor, String separator, int mask, Object marker) {
        if ((mask & 4) != 0) {
            tintColor = null;
        }
        Integer resolvedTintColor = tintColor;
        if ((mask & 8) != 0) {
            separator = " ";
        }
        return prefixWithImage(text, context, icon, resolvedTintColor, separator);
    }

    public static final SpannableString iconify(String text, android.content.Context context, int[] icons, Integer tintColor) {
        SpannableString spannableString = new SpannableString(text);
        List<Integer> occurrences = findAllOccurrences(text, "{image}");
        // On a count mismatch the event is logged and the text comes back with its placeholders as
        // plain text and no icons at all.
        if (occurrences.size() != icons.length) {
            CrashReporter.INSTANCE.log("You provided " + icons.length + " icons, while there are " + occurrences.size() + " {image} placeholders in the string.");
            return spannableString;
        }
        int index = 0;
        for (Object occurrence : occurrences) {
            int nextIndex = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            int start = ((Number) occurrence).intValue();
            android.graphics.drawable.Drawable drawable = ContextCompat.getDrawable(context, icons[index]);
            if (tintColor != null) {
                if (drawable != null) {
                    // mutate gives this drawable its own state, so the tint does not spread to
                    // other users of the same resource.
                    drawable = drawable.mutate();
                }
                if (drawable != null) {
                    drawable.setTintList(ViewUtils.toColorStateList(tintColor));
                }
            }
            if (drawable != null) {
                // ImageSpan draws within the drawable's bounds, so they are set to its intrinsic
                // size; a null drawable leaves its placeholder as text.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
            // 7 is the length of the "{image}" placeholder
            if (drawable != null) {
                spannableString.setSpan(new ImageSpan(drawable), start, start + 7, 0);
            }
            index = nextIndex;
        }
        return spannableString;
    }

    public static SpannableString iconify$default(String text, android.content.Context context, int[] icons, Integer tintColor, int mask, Object marker) {
        if ((mask & 4) != 0) {
            tintColor = null;
        }
        return iconify(text, context, icons, tintColor);
    }

    public static final SpannableString prefixWithImage(String text, android.content.Context context, int icon, Integer tintColor, String separator) {
        // With separator " " and text "Hi" the string is "{image} Hi" and the icon covers
        // positions 0 to 7; text that itself contains {image} raises the placeholder count above
        // the single icon, so nothing is replaced.
        return iconify("{image}" + separator + text, context, new int[]{icon}, tintColor);
    }

    /**
     * The text (HTML allowed) as styled text, its digits written the locale's way.
     */
    public static final android.text.Spanned toSpanned(String receiver, android.content.Context context) {
        return ViewUtils.fromHtml(localizeDigits(receiver, context));
    }
}
