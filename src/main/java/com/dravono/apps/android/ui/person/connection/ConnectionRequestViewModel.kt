/*
 * Runs one connection request as a run of view states. sendRequest first shows the dialog, then
 * replaces that state with either an error message or isClosed. Each state is built from scratch,
 * so each flag not set falls back to its default.
 */
package com.dravono.apps.android.ui.person.connection

import com.dravono.apps.core.data.UserRepository
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.base.ViewState
import io.reactivex.rxjava3.kotlin.subscribeBy
import timber.log.Timber

/** While a connection request is sent, a progress dialog; once it is, the screen closes. */
data class ConnectionRequestViewState(
    val isClosed: Boolean = false,
    val showDialog: Boolean = false,
    @JvmField val errorMessage: String? = null
) : ViewState {
    override fun getErrorMessage(): String? = errorMessage
}

/** Sends the connection request of the connection request screen. */
class ConnectionRequestViewModel(private val userRepository: UserRepository) : BaseViewModel<ConnectionRequestViewState>() {

    fun sendRequest(userId: String, eventId: String?, message: String) {
        // The new state replaces the old one whole, which also clears an error left by an earlier
        // attempt.
        setState(ConnectionRequestViewState(showDialog = true))
        // The request runs on ioScheduler and there is no observeOn, so both callbacks, and the
        // setState calls in them, run on that scheduler's thread. On error, the dialog is off and
        // the screen stays open with the message.
        addDisposable(
            userRepository.sendConnectionRequest(userId, eventId, message)
                .subscribeOn(ioScheduler)
                .subscribeBy(
                    onError = {
                        Timber.d(it, "Error sending the connection request")
                        setState(ConnectionRequestViewState(errorMessage = errorMapper.getErrorMessage(it)))
                    },
                    onComplete = { setState(ConnectionRequestViewState(isClosed = true)) }
                )
        )
    }
}
