package com.dravono.apps.android.ui.meet

/** The open slots of one exhibitor, under its name. */
data class MeetingSlots(val name: String, val slots: List<Slot>)
