package com.dravono.apps.android.ui.meet

import com.dravono.apps.core.data.db.room.model.event.Event
import java.io.Serializable
import org.threeten.bp.ZonedDateTime

/**
 * A free time slot of a person or an exhibitor at an event, in which a meeting can be requested,
 * with the meeting places that have room left at that time.
 */
data class Slot(
    val event: Event,
    val id: String,
    val beginsAt: ZonedDateTime,
    val endsAt: ZonedDateTime,
    val places: List<Place>
) : BaseItem(), Serializable

/** The slots a meeting request offers to choose from, as the screens hand them over. */
data class SlotsGroup(val slots: List<Slot>) : Serializable
