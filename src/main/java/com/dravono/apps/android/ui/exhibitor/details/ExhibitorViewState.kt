package com.dravono.apps.android.ui.exhibitor.details

import com.dravono.apps.android.ui.exhibitor.details.model.Exhibitor
import com.dravono.apps.core.ui.base.ViewState

/**
 * The exhibitor page: the exhibitor with its sections, whether fresh data is being fetched, and
 * the message of the last failure.
 */
data class ExhibitorViewState(
    val exhibitor: Exhibitor,
    val isFreshData: Boolean = false,
    @JvmField val errorMessage: String? = null
) : ViewState {
    override fun getErrorMessage(): String? = errorMessage

    val content: Exhibitor get() = exhibitor

    /** The page shows its refresh indicator while fresh data is fetched. */
    val isLoading: Boolean get() = isFreshData

    /**
     * Works like copy: any argument left out keeps its current value.
     */
    fun clone(
        exhibitor: Exhibitor = this.exhibitor,
        isFreshData: Boolean = this.isFreshData,
        errorMessage: String? = this.errorMessage
    ): ExhibitorViewState = copy(exhibitor = exhibitor, isFreshData = isFreshData, errorMessage = errorMessage)
}
