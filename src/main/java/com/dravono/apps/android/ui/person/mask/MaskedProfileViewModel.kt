package com.dravono.apps.android.ui.person.mask

import com.dravono.apps.android.ui.person.MaskedPersonCommunicator
import com.dravono.apps.core.data.PreferencesManager
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.base.ViewState
import app.data.response.UserListResponse
import com.dravono.apps.legacy.manager.network.NetworkManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.subscribeBy

/** The masked-profile screen: busy while a choice is sent, done once it is, or the error to show. */
data class MaskedProfileState(
    val isLoading: Boolean = false,
    val isDone: Boolean = false,
    val message: String? = null
) : ViewState

/**
 * The changes the user's event profile waits for, at the selected event: applied to the user's
 * profile or discarded through the legacy event-profile calls; either way the mask is then lifted.
 */
class MaskedProfileViewModel(
    private val preferencesManager: PreferencesManager,
    private val maskedPersonCommunicator: MaskedPersonCommunicator
) : BaseViewModel<MaskedProfileState>() {

    init {
        setState(MaskedProfileState())
    }

    /**
     * The event sent is preferencesManager.selectedEventId, which may be null.
     */
    fun applyChanges() = send { NetworkManager.getInstance().applyEvent(it) }

    fun discardChanges() = send { NetworkManager.getInstance().discardEvent(it) }

    private fun send(call: (String?) -> Observable<UserListResponse>) {
        // A fresh state clears any earlier message and done flag while the call runs.
        setState(MaskedProfileState(isLoading = true))
        addDisposable(call(preferencesManager.selectedEventId)
            .subscribeBy(
                onError = { setState(MaskedProfileState(message = errorMapper.getErrorMessage(it))) },
                onNext = {
                    maskedPersonCommunicator.setMask(NoMask)
                    setState(MaskedProfileState(isDone = true))
                }
            ))
    }
}
