package com.dravono.apps.android.ui.home.event

import app.coloring.AppColoring
import com.dravono.apps.android.ui.home.event.model.DialogItem
import com.dravono.apps.android.ui.home.event.model.EventContent
import com.dravono.apps.android.ui.person.mask.Mask
import com.dravono.apps.android.ui.person.mask.NoMask
import com.dravono.apps.core.ui.base.ViewState

/** How the event page lays out its tiles. */
enum class ViewMode { LIST, GRID }

/**
 * What the event page shows: the event's title, its sections, colours, the advertisement to pop up,
 * the profile mask to offer and whether the user attends the event.
 */
class EventState(
    val title: String? = null,
    val sections: List<EventContent> = emptyList(),
    val viewMode: ViewMode = ViewMode.LIST,
    val coloring: AppColoring? = null,
    val dataLoading: Boolean = false,
    val dialog: DialogItem? = null,
    val mask: Mask = NoMask,
    val attending: Boolean = false,
    val attendingEnabled: Boolean = false,
    private val error: String? = null
) : ViewState {
    /**
     * The properties below are other names for the constructor values; they hold nothing of their
     * own.
     */
    val eventName: String? get() = title
    val items: List<EventContent> get() = sections
    val isRefreshing: Boolean get() = dataLoading
    val isEventJoined: Boolean get() = attending
    /** The scan button shows once the event is loaded (a guest's tap leads to the join flow). */
    val isScanVisible: Boolean get() = title != null
    val dialogItem: DialogItem? = dialog
    val maskedPerson: Mask get() = mask

    /**
     * The error is private and readable only through this.
     */
    override fun getErrorMessage(): String? = error

    /**
     * This is written out by hand because the class is not a data class. A new constructor value
     * must be added here too, or every copy resets it to its default. errorMessage fills the
     * private error.
     */
    fun copy(
        title: String? = this.title,
        sections: List<EventContent> = this.sections,
        viewMode: ViewMode = this.viewMode,
        coloring: AppColoring? = this.coloring,
        dataLoading: Boolean = this.dataLoading,
        dialog: DialogItem? = this.dialog,
        mask: Mask = this.mask,
        attending: Boolean = this.attending,
        attendingEnabled: Boolean = this.attendingEnabled,
        errorMessage: String? = this.error
    ) = EventState(title, sections, viewMode, coloring, dataLoading, dialog, mask, attending, attendingEnabled, errorMessage)
}
