package com.dravono.apps.core.ui.utils.date;

import android.content.Context;
import android.text.format.DateFormat;

import org.threeten.bp.format.DateTimeFormatter;

import java.util.Locale;

/**
 * Date formats in the order and style of the device's locale.
 */
public final class DateFormats {
    private DateFormats() {
    }

    /**
     * The locale's best pattern for the skeleton (such as "EEEE dd MMMM"); "T" stands for the
     * time of day, in the device's 12 or 24 hour style.
     */
    public static DateTimeFormatter getBestDateTimeFormatter(Context context, String skeleton) {
        // This takes the configuration's first locale, not Locale.getDefault().
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        // Only the exact skeleton "T" is special. getBestDateTimePattern reorders the other
        // skeletons' fields for the locale, e.g. "d MMMM" in en_GB but "MMMM d" in en_US.
        String pattern = "T".equals(skeleton)
                ? (DateFormat.is24HourFormat(context) ? "HH:mm" : "h:mm a")
                : DateFormat.getBestDateTimePattern(locale, skeleton);
        return DateTimeFormatter.ofPattern(pattern, locale);
    }
}
