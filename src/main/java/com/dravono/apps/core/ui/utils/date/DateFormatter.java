/*
 * Turns dates and instants into display text in the device's locale, using one fixed time zone per
 * formatter. The zone is the device's by default, and formatterFor gives a copy in an event's
 * zone. The ZonedDateTime methods convert to that zone before formatting, with java.time patterns
 * or Android's DateUtils. The LocalDate method shows the calendar date as it is.
 */
package com.dravono.apps.core.ui.utils.date;

import android.content.Context;
import android.text.format.DateUtils;

import com.dravono.apps.core.data.db.room.model.event.Event;

import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;

import java.util.Formatter;
import java.util.Locale;

/**
 * Formats dates for display in the device's locale.
 */
public class DateFormatter {
    private final Context context;
    private final ZoneId zone;

    public DateFormatter(Context context) {
        this(context, ZoneId.systemDefault());
    }

    private DateFormatter(Context context, ZoneId zone) {
        // Keeps the application context, so a formatter may outlive the screen that made it.
        this.context = context.getApplicationContext();
        this.zone = zone;
    }

    /**
     * The formatter for times of the event: in the event's timezone, or the device's when the event
     * shows device time (or has no timezone).
     */
    public DateFormatter formatterFor(Event event) {
        if (event.isDeviceTimezone() || event.getTimezone() == null) {
            return defaultFormatter();
        }
        // ZoneId.of throws a DateTimeException when the event's timezone is not a valid zone id.
        return new DateFormatter(this.context, ZoneId.of(event.getTimezone()));
    }

    /**
     * The formatter in the device's timezone.
     */
    public DateFormatter defaultFormatter() {
        return new DateFormatter(this.context);
    }

    /**
     * Day and time, e.g. "tuesday 14 may, 11:00".
     */
    public String formatTime(ZonedDateTime time) {
        // Example: an instant at 09:00 UTC, with the formatter in a zone two hours ahead, reads as
        // 11:00.
        return time.withZoneSameInstant(this.zone).format(DateTimeFormatter.ofPattern("EEEE d MMMM, HH:mm", Locale.getDefault()));
    }

    public String format(ZonedDateTime time, DateFormatStyle style) {
        // Any style other than the three named falls to day, month and time, e.g. "3 May, 11:00".
        String pattern = style == DateFormatStyle.DATE_FULL_YEAR ? "EEEE d MMMM yyyy"
                : style == DateFormatStyle.TIME_ONLY ? "HH:mm" : style == DateFormatStyle.DATE_SHORT ? "EEE d MMM" : "d MMM, HH:mm";
        return time.withZoneSameInstant(this.zone).format(DateTimeFormatter.ofPattern(pattern, Locale.getDefault()));
    }

    /**
     * How long ago, e.g. "5 minutes ago".
     */
    public String formatRelative(ZonedDateTime time) {
        // Measured against the device clock rather than this zone, and to the minute, so no count
        // of seconds is shown; a time ahead of now reads as a time to come.
        return DateUtils.getRelativeTimeSpanString(time.toInstant().toEpochMilli(), System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }

    /**
     * The days from begin to end, e.g. "May 1 – 3, 2024"; one day when both fall on the same day.
     */
    public String formatRange(ZonedDateTime begin, ZonedDateTime end) {
        // A fresh Formatter is made each call, since formatDateRange appends to the formatter's
        // builder; the zone id makes the days fall in this formatter's zone.
        return DateUtils.formatDateRange(this.context, new Formatter(new StringBuilder(50), Locale.getDefault()),
                begin.toInstant().toEpochMilli(), end.toInstant().toEpochMilli(),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH, this.zone.getId()).toString();
    }

    /**
     * The date's month, e.g. "May", month and year, e.g. "May 2024", or day and month, e.g. "May 3".
     */
    public String format(LocalDate date, DateFormatType type) {
        int flags = type == DateFormatType.DATE_SHORT ? DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH
                : DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_MONTH_DAY
                | (type == DateFormatType.MONTH_ONLY ? DateUtils.FORMAT_NO_YEAR : DateUtils.FORMAT_SHOW_YEAR);
        // The date becomes midnight in the device zone, and formatDateTime formats in the device
        // zone too, so the day shown is the date itself whatever this formatter's zone is.
        return DateUtils.formatDateTime(this.context, date.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(), flags);
    }

    /**
     * The time zone dates are shown in (the event's or the device's).
     */
    public ZoneId getZoneId() {
        return this.zone;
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
        long millis = time.toInstant().toEpochMilli();
        // formatDateRange with equal start and end formats a single instant and still takes a
        // zone, which formatDateTime does not.
        return DateUtils.formatDateRange(this.context, new Formatter(new StringBuilder(50), Locale.getDefault()),
                millis, millis, flags, this.zone.getId()).toString();
    }
}
