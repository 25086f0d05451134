package com.dravono.apps.core.ui.utils.date;

/**
 * How much of a date and time DateFormatter writes.
 */
public enum DateFormatStyle {
    /** The full date with the year, e.g. "Tuesday 14 May 2024". */
    DATE_FULL_YEAR,
    /** The time only, e.g. "11:00". */
    TIME_ONLY,
    /** A short date and the time, e.g. "14 May, 11:00". */
    DATETIME_SHORT,
    /** A short date, e.g. "Tue 14 May". */
    DATE_SHORT
}
