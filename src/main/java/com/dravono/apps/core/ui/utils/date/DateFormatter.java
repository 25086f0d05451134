package com.dravono.apps.core.ui.utils.date;

/**
 * Formats the dates the screens show.
 */
public final class DateFormatter {
}
