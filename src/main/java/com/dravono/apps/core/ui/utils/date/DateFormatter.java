package com.dravono.apps.core.ui.utils.date;

import android.content.Context;
import android.text.format.DateUtils;

import org.threeten.bp.ZonedDateTime;

/**
 * Formats dates for display in the device's locale.
 */
public class DateFormatter {
    private final Context context;

    public DateFormatter(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The days from begin to end, e.g. "May 1 – 3, 2024"; one day when both fall on the same day.
     */
    public String formatRange(ZonedDateTime begin, ZonedDateTime end) {
        return DateUtils.formatDateRange(this.context, begin.toInstant().toEpochMilli(), end.toInstant().toEpochMilli(),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH);
    }
}
