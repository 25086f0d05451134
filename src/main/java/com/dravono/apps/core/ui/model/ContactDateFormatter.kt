package com.dravono.apps.core.ui.model

import com.dravono.apps.core.data.db.room.entity.person.PersonStatusEntity
import java.text.DateFormat
import java.util.Date

/** The day the user got in touch with a person, as the lists show it. */
object ContactDateFormatter {
    /**
     * Formatted in the default locale and time zone, so the same instant can show as a different
     * day on another device; null when contactedAt is null.
     */
    @JvmStatic
    fun format(status: PersonStatusEntity): String? = status.contactedAt?.let { DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(it)) }

    /** The day of a contact's last update (epoch milliseconds) as ISO text, which sorts by date. */
    @JvmStatic
    fun from(millis: Long?): String? = millis?.let { java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ROOT).format(Date(it)) }
}
