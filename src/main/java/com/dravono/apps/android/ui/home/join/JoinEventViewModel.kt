/*
 * Drives the join screen through JoinViewState, and each step replaces the whole state. Starting
 * one flow therefore drops any earlier message, event id or busy flag of the other. The magic link
 * runs a blocking call on the io scheduler. The join code chains the join with a lookup of the
 * event, saves that event as the selected one, and only then publishes its id.
 */
package com.dravono.apps.android.ui.home.join

import android.content.Context
import com.dravono.apps.android.sparkchange.R
import com.dravono.apps.core.data.PreferencesManager
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.base.ViewState
import com.dravono.apps.legacy.manager.network.NetworkManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.subscribeBy

/** The join screen: which card is busy, the event joined, and the message or error to show. */
data class JoinViewState(
    val isMagicLinkLoading: Boolean = false,
    val isJoinCodeLoading: Boolean = false,
    val eventId: String? = null,
    val message: String? = null
) : ViewState

/**
 * Joining an event: a magic link sent to the user's e-mail address, or a join code, which joins
 * the event the code names, makes it the selected event and then gives its id.
 */
class JoinEventViewModel(private val context: Context, private val preferencesManager: PreferencesManager) : BaseViewModel<JoinViewState>() {

    val supportUrl: String get() = context.getString(R.string.join_event_support_url)

    init {
        // Starts with no card busy and no message.
        setState(JoinViewState())
    }

    fun sendMagicLink(email: String) {
        setState(JoinViewState(isMagicLinkLoading = true))
        // execute() blocks, so fromCallable with subscribeOn(ioScheduler) keeps it off the main
        // thread. A response that is not successful shows the invalid e-mail text, and a thrown
        // error goes through errorMapper.
        addDisposable(Single.fromCallable { NetworkManager.getInstance().sendPasswordEmail(email).execute() }
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribeBy(
                onError = { setState(JoinViewState(message = errorMapper.getErrorMessage(it))) },
                onSuccess = { response ->
                    setState(
                        if (response.isSuccessful) JoinViewState(message = context.getString(R.string.join_event_link_sent))
                        else JoinViewState(message = context.getString(R.string.email_invalid))
                    )
                }
            ))
    }

    fun joinWithCode(code: String) {
        setState(JoinViewState(isJoinCodeLoading = true))
        // A join with no current user fails with an IllegalArgumentException whose message is the
        // invalid code text, and that text is shown as is; other errors go through errorMapper.
        // Otherwise only the event's first emission is taken, and its id is saved as the selected
        // event before the state carries it.
        addDisposable(NetworkManager.getInstance().joinEvent(code)
            .flatMap { joined ->
                if (joined.currentUser == null) Observable.error(IllegalArgumentException(context.getString(R.string.join_event_code_is_invalid)))
                else eventsRepository.getEvent(null, code).take(1)
            }
            .observeOn(mainScheduler)
            .subscribeBy(
                onError = {
                    val text = if (it is IllegalArgumentException) it.message else errorMapper.getErrorMessage(it)
                    setState(JoinViewState(message = text))
                },
                onNext = {
                    preferencesManager.selectedEventId = it.event.id
                    setState(JoinViewState(eventId = it.event.id))
                }
            ))
    }
}
