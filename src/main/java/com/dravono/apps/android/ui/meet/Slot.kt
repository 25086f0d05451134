package com.dravono.apps.android.ui.meet

import com.dravono.apps.core.data.db.room.model.event.Event
import org.threeten.bp.ZonedDateTime
import java.io.Serializable

/** An item of the meeting booking lists. */
abstract class BaseItem

/** An open meeting slot of an exhibitor: its event, time and the places left in it. */
data class Slot(
    val event: Event,
    val id: String,
    val beginsAt: ZonedDateTime,
    val endsAt: ZonedDateTime,
    val places: List<Place>
) : BaseItem(), Serializable

/** The open slots of one exhibitor, under its name. */
data class MeetingSlots(val name: String, val slots: List<Slot>)

/** Slots handed on to the booking screens. */
data class SlotsGroup(val slots: List<Slot>) : Serializable
