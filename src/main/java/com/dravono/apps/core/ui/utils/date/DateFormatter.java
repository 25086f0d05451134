package com.dravono.apps.core.ui.utils.date;

import android.content.Context;
import android.text.format.DateUtils;

import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneId;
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

    /**
     * The date's month, e.g. "May", or month and year, e.g. "May 2024".
     */
    public String format(LocalDate date, DateFormatType type) {
        int flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_MONTH_DAY
                | (type == DateFormatType.MONTH_ONLY ? DateUtils.FORMAT_NO_YEAR : DateUtils.FORMAT_SHOW_YEAR);
        return DateUtils.formatDateTime(this.context, date.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(), flags);
    }

    /**
     * The time zone dates are shown in (the device's).
     */
    public ZoneId getZoneId() {
        return ZoneId.systemDefault();
    }

    /**
     * The date and time, e.g. "Monday, May 1, 2024, 9:00 AM", the date alone, e.g. "May 1, 2024",
     * or the time alone, e.g. "9:00 AM".
     */
    public String format(ZonedDateTime time, DateFormatType type) {
        int flags;
        switch (type) {
            case TIME_ONLY:
                flags = DateUtils.FORMAT_SHOW_TIME;
                break;
            case DATE_FULL_YEAR:
                flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR;
                break;
            default:
                flags = DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_TIME;
        }
        return DateUtils.formatDateTime(this.context, time.toInstant().toEpochMilli(), flags);
    }
}
