package com.dravono.apps.android.ui.person

import androidx.annotation.StringRes
import com.dravono.apps.core.ui.base.ViewState

/**
 * What a person's profile shows: its rows, whether it loads, the qualification hint and the
 * progress of a deleted connection; the profile page reads the same fields under its own names.
 */
data class PersonState(
    val items: List<PersonCard> = emptyList(),
    val loading: Boolean = false,
    @JvmField val errorMessage: String? = null,
    val deletingConnection: Boolean = false,
    val connectionDeleted: Boolean = false,
    val ratingState: RatingVisibility = RatingVisibility.HIDDEN,
    val showMeetingFeedback: Boolean = false,
    @StringRes val messageRes: Int? = null
) : ViewState {
    override fun getErrorMessage(): String? = errorMessage

    /**
     * These read-only aliases return the fields above unchanged.
     */
    val sections: List<PersonCard>
        get() = items
    val isLoading: Boolean
        get() = loading
    val error: String?
        get() = errorMessage
    val qualificationState: QualificationState
        get() = ratingState
    val isProgressVisible: Boolean
        get() = deletingConnection
    val shouldClose: Boolean
        get() = connectionDeleted
}

typealias PersonViewState = PersonState

typealias PersonViewModel = PersonPresenter
