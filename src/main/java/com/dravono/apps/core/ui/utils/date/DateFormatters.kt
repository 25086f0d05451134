package com.dravono.apps.core.ui.utils.date

import android.content.Context
import androidx.core.os.ConfigurationCompat
import org.threeten.bp.format.DateTimeFormatter

/** Date formatters of a pattern in the user's language. */
object DateFormatters {
    /**
     * Builds a formatter for the pattern in the first locale of the configuration, which is the
     * user's top language, rather than in the JVM default. An invalid pattern makes ofPattern
     * throw IllegalArgumentException.
     */
    @JvmStatic
    fun create(context: Context, pattern: String): DateTimeFormatter =
        DateTimeFormatter.ofPattern(pattern, ConfigurationCompat.getLocales(context.resources.configuration)[0])
}
