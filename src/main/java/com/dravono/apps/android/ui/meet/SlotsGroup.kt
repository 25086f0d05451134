package com.dravono.apps.android.ui.meet

import java.io.Serializable
import org.threeten.bp.ZonedDateTime

/** A free time slot of a person, in which a meeting can be requested. */
data class Slot(val id: String, val beginsAt: ZonedDateTime, val endsAt: ZonedDateTime) : Serializable

/** The slots a meeting request offers to choose from, as the screens hand them over. */
data class SlotsGroup(val slots: List<Slot>) : Serializable
