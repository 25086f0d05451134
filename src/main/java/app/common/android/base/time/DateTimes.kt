package app.common.android.base.time

import org.threeten.bp.ZonedDateTime
import shared.common.util.date.parser.DateParser

/** The API's ISO-8601 date text as a date and time. */
fun String.parseDateTime(): ZonedDateTime = DateParser.parse(this)
