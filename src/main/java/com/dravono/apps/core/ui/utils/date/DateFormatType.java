package com.dravono.apps.core.ui.utils.date;

/**
 * How much of a date DateFormatter shows.
 */
public enum DateFormatType {
    /**
     * format(LocalDate) reads only DATE_SHORT and MONTH_ONLY; every other value there gives month
     * and year.
     */
    MONTH_ONLY,
    MONTH_YEAR,
    DATETIME_FULL,
    DATE_FULL_YEAR,
    TIME_ONLY,
    DATE_SHORT
}
