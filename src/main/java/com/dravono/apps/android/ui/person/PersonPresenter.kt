/*
 * Drives a person profile screen, keeping the shown ChatRoomModel and a PersonState whose items
 * are a list of cards. refresh shows a header and a spinner first, then replaces them with cards
 * from CardsFacade merged with the locally stored connection. The user's actions (rating, tags,
 * notes, bookmarks, meeting and request responses) each rewrite the matching card in place, and
 * most of them also call a repository. bindBasicInfo or setup must run before refresh or any other
 * member that reads basicInfo. Repository work subscribes on ioScheduler, and connection edits
 * that fail to send are saved locally and handed to a network-constrained WorkManager job.
 */
package com.dravono.apps.android.ui.person

import android.content.res.Resources
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.dravono.apps.analytics.AnalyticsTracker
import com.dravono.apps.android.coreapi.UserQuery
import com.dravono.apps.android.sparkchange.R
import com.dravono.apps.android.ui.exhibitor.ExhibitorUseCase
import com.dravono.apps.android.ui.person.edit.TagsEdit
import com.dravono.apps.android.ui.person.mask.ProfileMask
import com.dravono.apps.core.data.NotificationRepository
import com.dravono.apps.core.data.UserRepository
import com.dravono.apps.core.data.db.room.entity.ConnectionEntity
import com.dravono.apps.core.data.worker.ContactInfoWorker
import app.state.AppStateManager
import app.cache.DateTimeProvider
import com.dravono.apps.core.ui.adapter.exhibitor.Exhibitor
import app.program.card.Program
import app.program.card.ProgramItem
import app.program.card.ToggleProgramBookmark
import com.dravono.apps.core.ui.adapter.tags.TextTag
import com.dravono.apps.core.ui.adapter.vh.meeting.MeetingItem as BookedMeeting
import com.dravono.apps.core.ui.adapter.vh.meeting.BookedMeetingUseCase
import com.dravono.apps.core.ui.adapter.vh.meeting.MeetingFeedback
import com.dravono.apps.core.ui.adapter.vh.meeting.MeetingItem
import com.dravono.apps.core.ui.base.BaseView
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.model.ChatRoomModel
import com.dravono.apps.core.ui.model.ContactStatus
import com.dravono.apps.core.ui.model.ContactTagsEdit
import com.dravono.apps.core.ui.model.NoteEdit
import com.dravono.apps.core.ui.model.RatingEdit
import com.dravono.apps.core.ui.utils.ViewUtils
import com.dravono.apps.data.model.contact.ConnectionBasicInfo
import com.dravono.apps.data.model.contact.UserBasicInfo
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.kotlin.subscribeBy
import org.threeten.bp.ZonedDateTime
import timber.log.Timber

/**
 * mainScheduler is used only by cancelMeeting and declineMeetingRequest, which observe their
 * results on it; other calls deliver results on whatever thread the stream emits on.
 */
class PersonPresenter(
    private val cardsFacade: CardsFacade,
    private val appStateManager: AppStateManager,
    private val analytics: AnalyticsTracker,
    private val bookmarkProgramUseCase: ToggleProgramBookmark,
    private val userRepository: UserRepository,
    private val notificationRepository: NotificationRepository,
    private val bookmarkExhibitorUseCase: ExhibitorUseCase,
    private val bookedMeetingUseCase: BookedMeetingUseCase,
    private val resources: Resources,
    private val workManager: WorkManager,
    private val mainScheduler: Scheduler
) : BaseViewModel<PersonState>(), BaseView {

    /**
     * Replaced by each loaded profile result and handed out by getTagsEdit; it stays null until a
     * profile load has delivered a result.
     */
    private var tagsEdit: TagsEdit? = null
    /**
     * Taken from the loaded profile result; updateConnection and rateContact return without doing
     * anything while it is null.
     */
    private var connectionId: String? = null
    /**
     * Written only by loadUserProfile's onNext and read through getProfileMask or userProfile;
     * setting it does not emit a new state.
     */
    private var profileMask: ProfileMask? = null
    /**
     * Stops a second refresh from starting while one is running; the doFinally in refresh resets
     * it on completion, error or disposal.
     */
    private var loading = false
    /**
     * Must be set through bindBasicInfo before any read, or the read throws
     * UninitializedPropertyAccessException. A loaded result that carries a person replaces it.
     */
    private lateinit var basicInfo: ChatRoomModel
    /**
     * When true, a declined meeting reloads the whole profile; when false, the meeting's card is
     * swapped for a decline notice.
     */
    private var refreshOnDecline = false
    /**
     * Set by refresh from the type of basicInfo, then overwritten by result.userId once a profile
     * arrives.
     */
    var userId: String? = null
        private set

    /**
     * If the user is not logged in, this reports an error instead of loading. With a null userId
     * it does nothing. Each emitted user becomes the profileMask.
     */
    fun loadUserProfile() {
        if (!appStateManager.isLoggedIn()) {
            setState(state.copy(errorMessage = errorHandler.getNotLoggedInMessage()))
            return
        }
        userId?.let {
            userRepository.getUser(it)
                .subscribeOn(ioScheduler)
                .subscribeBy(
                    onError = this::onUserError,
                    onNext = { data: UserQuery.Data ->
                        profileMask = ProfileMask.from(data)
                    }
                )
        }
    }

    /**
     * Builds the placeholder list shown while a load runs. It holds a header card made from
     * basicInfo and, when showLoading is true, a LoadingCard. For example, a PENDING contact gets
     * the status icon and text, connectionRequestPending true and alreadyConnected false.
     */
    private fun buildCards(showLoading: Boolean = true): List<PersonCard> {
        // Connected contacts show their status icon and label; self and not-connected profiles show none
        fun statusLabels(status: ContactStatus?): Pair<Int?, Int?> =
            when (status) {
                // These statuses produce no icon or label, so both slots of the pair are null.
                null, ContactStatus.NOT_CONNECTED, ContactStatus.SELF -> null to null
                else -> status.iconRes to status.textRes
            }

        resolveUserId()
        val contactModel = basicInfo
        val (statusIcon, statusText) = statusLabels(contactModel.status)

        val personItem = PersonCardItem(
            firstName = contactModel.firstName,
            lastName = contactModel.lastName,
            jobTitle = contactModel.position,
            typeName = contactModel.type,
            companyName = contactModel.company,
            avatarUrl = contactModel.image,
            statusIcon = statusIcon,
            statusText = statusText,
            alreadyConnected = contactModel.status == ContactStatus.CONNECTED,
            connectionRequestPending = contactModel.status == ContactStatus.PENDING
        )

        // listOfNotNull drops the null, so with showLoading false only the header card remains.
        return listOfNotNull(personItem, if (showLoading) LoadingCard else null)
    }

    /**
     * The deleting flag is set before the call so the view can show progress. The delete uses
     * basicInfo.id, not connectionId.
     */
    fun deleteConnection() {
        setState(state.copy(deletingConnection = true))

        userRepository.deleteConnection(basicInfo.id)
            .subscribeOn(ioScheduler)
            .subscribeBy(
                onError = ::onDeleteConnectionError,
                onComplete = ::onConnectionDeleted
            )
    }

    /**
     * Clears the progress flag together with the error so the action can be tried again.
     */
    private fun onDeleteConnectionError(e: Throwable) {
        Timber.d(e, "Error deleting contact!")
        setState(state.copy(deletingConnection = false, errorMessage = errorHandler.getErrorMessage(e)))
    }

    /**
     * Both flags change in one copy, so the view sees the finished delete and the cleared progress
     * flag in a single state.
     */
    private fun onConnectionDeleted() {
        setState(
            state.copy(
                connectionDeleted = true,
                deletingConnection = false
            )
        )
    }

    private fun onUserError(e: Throwable) {
        Timber.d(e, "Error getting user!")
        setState(state.copy(errorMessage = errorHandler.getErrorMessage(e)))
    }

    /**
     * eventId is kept by the base class; refresh sends it to CardsFacade and logUserView needs it
     * for analytics.
     */
    fun bindBasicInfo(basicInfo: ChatRoomModel, eventId: String?) {
        this.basicInfo = basicInfo
        setEventId(eventId)
    }

    /**
     * Shows placeholder cards, then fetches the profile. Each result is paired with the locally
     * stored connection. If the local lookup emits a connection, the result is rendered merged
     * with it through onNext. If the lookup completes, the result is rendered from the server
     * cards alone through doOnComplete. onComplete of the whole chain clears the state's loading
     * flag.
     */
    override fun refresh() {
        if (loading) return

        loading = true
        // Only ConnectionBasicInfo and UserBasicInfo give an id here; any other ChatRoomModel
        // gives null until a result supplies one.
        userId = resolveUserId()

        // This replaces the whole state, so any earlier error, message, rating state or feedback
        // prompt is dropped.
        setState(PersonState(items = buildCards(), loading = loading))

        addDisposable(
            cardsFacade.getPersonProfile(basicInfo, eventId)
                .subscribeOn(ioScheduler)
                .doFinally { loading = false }
                .flatMap { result ->
                    userRepository.getLocalConnection(getBasicInfo().id)
                        .doOnComplete { onPersonProfileLoaded(result) }
                        .map { connection -> result to connection }
                        .toObservable()
                }
                .subscribeBy(
                    onError = this::onProfileError,
                    onComplete = this::onPersonProfileComplete,
                    onNext = { (result, connection) ->
                        onPersonProfileLoaded(result, connection)
                    }
                )
        )
    }

    /**
     * Runs after every profile emission has been handled; the loading field itself is cleared by
     * doFinally.
     */
    private fun onPersonProfileComplete() {
        setState(state.copy(loading = false))
    }

    /**
     * Keeps any cards already shown but removes the spinner. Because a fresh PersonState is built,
     * ratingState and showMeetingFeedback go back to their defaults.
     */
    private fun onProfileError(e: Throwable) {
        Timber.d(e, "Error fetching profile")
        val error = errorHandler.getErrorMessage(e)
        setState(
            PersonState(
                items = state.items.filter { it !is LoadingCard },
                loading = false,
                errorMessage = error
            )
        )
    }

    /**
     * A card without a notificationId is ignored. On success, the busy copy is what sits in the
     * list, so that copy is removed and the profile is reloaded to show the new connection.
     */
    fun acceptRequestCard(card: PendingRequestItem) {
        val notificationId = card.notificationId ?: return

        // updateRequestCard matches cards by id, so the busy copy replaces the original card in
        // place.
        val updated = card.copy(isBusy = true)

        updateRequestCard(updated)

        addDisposable(
            notificationRepository.acceptRequest(notificationId)
                .subscribeOn(ioScheduler)
                .subscribeBy(
                    onError = { onRequestCardError(it, card) },
                    onComplete = {
                        removeCard(updated)
                        refresh()
                    }
                )
        )
    }

    /**
     * Puts back the original card with isBusy false and attaches the mapped error, so the user can
     * try again.
     */
    private fun onRequestCardError(e: Throwable, card: PendingRequestItem) {
        Timber.d(e, "Error interacting with the request card!")
        updateRequestCard(
            card.copy(isBusy = false),
            errorHandler.getErrorMessage(e)
        )
    }

    /**
     * A null result is ignored. Cards that come back from the server are kept as they are, except
     * the info card, whose tags, note and rating are overridden by any local connection.
     */
    private fun onPersonProfileLoaded(
        result: CardsFacade.Result?,
        connection: ConnectionEntity? = null
    ) {
        if (result == null) return

        var cards = result.cards
        // Only the first InfoCard is read, but every InfoCard in the list is replaced by the
        // merged copy.
        val infoCard = cards.firstOrNull { it is InfoCard } as? InfoCard
        if (infoCard != null) {
            // Locally stored connection data takes precedence over the server card
            val tagsList = connection?.tags?.map {
                TextTag(it, ViewUtils.getColor(resources, R.color.azure))
            } ?: infoCard.tags
            // Each field falls back on its own. For example, a local connection with tags ["a"], a
            // null note and rating 3.0, over a card with note "x" and rating 2f, gives tags [a],
            // note "x" and rating 3f.
            val note = connection?.note ?: infoCard.note
            val rating = connection?.rating?.toFloat() ?: infoCard.rating
            val updatedCard = infoCard.copy(tags = tagsList, note = note, rating = rating)
            cards = cards.map { if (it is InfoCard) updatedCard else it }
        }

        // These fields are overwritten on every rendered result, including the doOnComplete render
        // that has no connection.
        connectionId = result.connectionId
        userId = result.userId
        tagsEdit = result.tagsEdit
        // the person as loaded (a profile opened by user id is given no names)
        result.person?.let { basicInfo = it }

        // The last meeting is read from the incoming cards
        val lastMeeting = cards
            .filterIsInstance<MeetingsCard>()
            .firstOrNull()
            ?.meetings
            ?.maxByOrNull { it.endDate }

        // Ask for feedback on a meeting that ended within the last week and has not been rated yet
        val showMeetingFeedback = lastMeeting != null &&
            lastMeeting.endDate?.isAfter(ZonedDateTime.now().minusDays(7)) == true &&
            lastMeeting.rating == null &&
            !lastMeeting.feedbackSent

        // A meeting that ended 3 days ago with no rating and no feedback sent turns the prompt on.
        // One that ended 8 days ago, or has a null endDate, leaves it off because of the == true
        // check. loading here is still the field's value, which stays true until doFinally runs.
        setState(
            PersonState(
                items = cards,
                loading = loading,
                ratingState = result.ratingState,
                showMeetingFeedback = showMeetingFeedback
            )
        )
    }

    /**
     * Requires a known connectionId and an InfoCard. The card is updated at once, before anything
     * is sent. The note and tags are sent first, then the rating. If either step fails, the edit
     * is saved locally and the sync worker is queued; showError runs only if that local save also
     * fails.
     */
    fun updateConnection(rating: RatingEdit?, tags: ContactTagsEdit?, note: NoteEdit?) {
        val id = connectionId ?: return
        val card = state.items.firstOrNull { it is InfoCard } as? InfoCard ?: return

        // A null rating counts as 0f, so it matches a card whose rating was never set, and it
        // clears any rating the card had.
        val ratingValue = rating?.rating ?: 0f

        // Null tags give null mapTags, which clears the tags on the card rather than keeping the
        // old ones.
        val mapTags = tags?.tags?.map { tag ->
            TextTag(tag, ViewUtils.getColor(resources, R.color.azure))
        }

        val noteText = note?.note

        val updatedCard = card.copy(tags = mapTags, note = noteText, rating = ratingValue)
        setState(
            state.copy(
                items = state.items.map { if (it is InfoCard) updatedCard else it },
                messageRes = null,
                errorMessage = null
            )
        )

        // This is only composed here and runs when subscribed after the connection update
        // completes. The toast therefore appears only once the rating has been accepted.
        val qualify = userRepository.qualifyUser(id, ratingValue)
            .doOnComplete { showRatingToast(false, ratingValue, true) }

        // When the note, tags and rating (0 while never set) are unchanged, nothing is sent. The
        // card was already updated optimistically above.
        if (noteText == card.note && mapTags == card.tags &&
            ratingValue == (card.rating ?: 0f)
        ) {
            return
        }

        // onErrorResumeNext turns any failure of either call into the local save, so the
        // subscriber sees success whenever the save completes.
        userRepository.updateConnection(id, noteText, tags?.tags)
            .andThen(qualify)
            .subscribeOn(ioScheduler)
            .onErrorResumeNext {
                // Keep the edit locally and let the worker sync it later
                enqueueContactInfoWorker()
                // The rating is stored as a Double. Tags are stored as the raw strings, not the
                // colored TextTags.
                userRepository.saveConnection(
                    ConnectionEntity(id, ratingValue.toDouble(), noteText, tags?.tags)
                )
            }
            .subscribeBy(
                onError = { showError(it, "Error updating connection") },
                onComplete = {
                    Timber.i(
                        "Connection updated with id=" + userId + " updated with:" +
                            "\n\tnote: " + noteText + "\n\ttags: " + tags?.tags
                    )
                }
            )
    }

    /**
     * Sets the new rating on the info card at once. If the server call fails, onContactRatingError
     * puts back the card as it was captured here, before the change.
     */
    fun rateContact(rating: Float, fromHint: Boolean) {
        val id = connectionId ?: return
        val infoCard = state.items.firstOrNull { it is InfoCard } as? InfoCard ?: return

        val updatedCard = infoCard.copy(rating = rating)
        replaceState(
            state.copy(
                items = state.items.map { if (it is InfoCard) updatedCard else it },
                messageRes = null,
                errorMessage = null
            )
        )

        // fromHint is passed on as isPositive, so a rating made from the hint leaves ratingState
        // RATED and any other rating leaves it HIDDEN.
        userRepository.qualifyUser(id, rating)
            .subscribeOn(ioScheduler)
            .subscribeBy(
                onError = { onContactRatingError(it, infoCard) },
                onComplete = { showRatingToast(fromHint, rating) }
            )
    }

    /**
     * Rejects the request and removes the card on success. A card without a notificationId, such
     * as the decline notice built in onMeetingDeclined, is simply removed locally.
     */
    fun respondToRequestCard(card: PendingRequestItem) {
        val notificationId = card.notificationId ?: run {
            removeCard(card)
            return
        }

        val updatedCard = card.copy(isBusy = true)

        updateRequestCard(updatedCard)

        addDisposable(
            notificationRepository.rejectRequest(notificationId)
                .subscribeOn(ioScheduler)
                .subscribeBy(
                    onError = { onRequestCardError(it, card) },
                    onComplete = { removeCard(updatedCard) }
                )
        )
    }

    /**
     * Listens for program bookmark changes so that programs bookmarked elsewhere also update on
     * this screen.
     */
    override fun onInit() {
        super.onInit()
        addDisposable(eventsRepository.programBookmarkChanges()
            .subscribeBy(onNext = this::onProgramBookmarked))
    }

    /**
     * Searches every program card for the first Program with the changed id. It passes the new
     * bookmarked flag into a copy of that program and hands the copy to updateProgram; nothing
     * happens if the id is not shown.
     */
    private fun onProgramBookmarked(pair: Pair<String, Boolean>) {
        val (programId, bookmarked) = pair

        state.items
            .mapNotNull { (it as? ProgramCardWrapper)?.card?.program }
            .flatten()
            .find { it is Program && it.id == programId }
            ?.let { program ->
                updateProgram(Program.`copy$default`(program as Program, null, null, null, null, null, bookmarked, null, null, null, 0, 0, null, false, null, null, false, 65503, null))
            }
    }

    /**
     * If the user is not logged in, this reports an error instead of sending. Without an explicit
     * meeting, it falls back to the meeting whose endDate is highest in the first MeetingsCard; if
     * there is none, it returns silently. A call without a meeting is treated as coming from the
     * feedback prompt.
     */
    fun sendMeetingFeedback(recommended: Boolean, rating: Float?, meeting: MeetingFeedback? = null) {
        if (!appStateManager.isLoggedIn()) {
            setState(state.copy(errorMessage = errorHandler.getNotLoggedInMessage()))
            return
        }

        // Without an explicit meeting, the one the feedback card asks about: the latest that took place
        val meetingId = meeting?.id
            ?: state.items
                .filterIsInstance<MeetingsCard>()
                .firstOrNull()
                ?.meetings
                ?.maxByOrNull { it.endDate }
                ?.id
            ?: return

        addDisposable(
            eventsRepository
                .sendMeetingFeedback(recommended, meetingId, rating)
                .subscribeOn(ioScheduler)
                .subscribeBy(
                    onError = this::onMeetingFeedbackError,
                    onComplete = { onMeetingFeedbackSent(meetingId, rating, meeting == null) }
                )
        )
    }

    /**
     * Feedback from a meeting card stores the rating and toggles isExpanded, so an open card
     * collapses. Feedback from the prompt only hides the prompt. If any lookup fails, it returns
     * without changing the state.
     */
    private fun onMeetingFeedbackSent(meetingId: String, rating: Float?, fromHint: Boolean) {
        val newState = if (!fromHint) {
            val meeting = state.items
                .mapNotNull { (it as? MeetingsCard)?.meetings }
                .flatten()
                .firstOrNull { it.id == meetingId }
                ?: return
            val updatedMeeting = meeting.copy(rating = rating, isExpanded = !meeting.isExpanded)

            // The meeting is replaced within the first MeetingsCard, and that card is matched back
            // into the list by its id.
            val meetings = state.items.filterIsInstance<MeetingsCard>().firstOrNull()?.meetings ?: return
            val updatedMeetings = meetings.map { if (it.id == meetingId) updatedMeeting else it }

            val updatedCard = state.items.filterIsInstance<MeetingsCard>().firstOrNull()
                ?.copy(meetings = updatedMeetings)
                ?: return

            val updatedList = state.items.map { item ->
                if (item is MeetingsCard && item.id == updatedCard.id) updatedCard else item
            }
            state.copy(items = updatedList)
        } else {
            state.copy(showMeetingFeedback = false, errorMessage = null)
        }
        setState(newState)
    }

    /**
     * Only the error message changes; the feedback prompt stays visible so the user can send
     * again.
     */
    private fun onMeetingFeedbackError(e: Throwable) {
        Timber.d(e, "Error sending meeting feedback!")
        setState(state.copy(errorMessage = errorHandler.getErrorMessage(e)))
    }

    /**
     * Puts back the info card as it was before the optimistic rating and shows the mapped error.
     */
    private fun onContactRatingError(e: Throwable, infoCard: InfoCard) {
        Timber.d(e, "Error updating the contact rating")
        val error = errorHandler.getErrorMessage(e)
        val updatedList = state.items.map { item ->
            if (item is InfoCard) {
                infoCard
            } else {
                item
            }
        }
        setState(state.copy(items = updatedList, messageRes = null, errorMessage = error))
    }

    /**
     * Picks the message in this order: the hint case shows the saved text, a value of 1 or more
     * shows the confirmation, and anything lower shows the removal text. For example,
     * rateContact(0.5f, false) sets HIDDEN with the removal message. The state is applied through
     * setTemporaryState rather than setState.
     */
    private fun showRatingToast(isPositive: Boolean, value: Float, isHint: Boolean = false) {
        val ratingState = if (isPositive) RatingVisibility.RATED else RatingVisibility.HIDDEN

        val messageResId = when {
            isHint -> R.string.common_loader_saved
            value >= 1f -> R.string.toast_edit_qualification_confirmation
            else -> R.string.toast_edit_qualification_remove
        }

        val ratedState = state.copy(ratingState = ratingState, messageRes = messageResId, errorMessage = null)

        setTemporaryState(ratedState, 300L, ioScheduler)
    }

    /**
     * Hides only the rating prompt; the cards are left as they are.
     */
    fun hideRating() {
        setState(state.copy(ratingState = RatingVisibility.HIDDEN))
    }

    /**
     * Also clears any error, so a failed feedback send is not shown again after the prompt is
     * dismissed.
     */
    fun dismissMeetingFeedback() {
        setState(state.copy(showMeetingFeedback = false, errorMessage = null))
    }

    /**
     * The use case may emit more than once; each emitted exhibitor replaces its match in the
     * exhibitors section.
     */
    fun bookmarkExhibitor(exhibitor: Exhibitor) {
        addDisposable(bookmarkExhibitorUseCase.observeExhibitor(exhibitor)
            .subscribeOn(ioScheduler)
            .subscribeBy(
                onError = this::onExhibitorBookmarkError,
                onNext = this::updateExhibitor
            ))
    }

    /**
     * Each emitted program replaces its match in every program card that contains it.
     */
    fun bookmarkProgram(program: Program) {
        bookmarkProgramUseCase.toggleBookmark(program)
            .subscribeOn(ioScheduler)
            .subscribeBy(
                onError = { showError(it, "Error bookmarking program") },
                onNext = this::updateProgram
            )
    }

    /**
     * Passes the exception as well as the new state to the base class's updateStateWithError.
     */
    private fun onExhibitorBookmarkError(e: Throwable) {
        Timber.d(e, "Error toggling exhibitor update state")
        updateStateWithError(state.copy(errorMessage = errorHandler.getErrorMessage(e)), e)
    }


    /**
     * Only these two ChatRoomModel types carry a user id.
     */
    private fun resolveUserId(): String? = when (val info = basicInfo) {
        is ConnectionBasicInfo -> info.userId
        is UserBasicInfo -> info.userId
        else -> null
    }

    /**
     * Both ids are needed. userId is known only after refresh or a loaded result, so calling this
     * earlier logs an error and returns.
     */
    fun logUserView() {
        val id = userId
        val eventId = eventId

        if (id == null || eventId == null) {
            Timber.e("userId or eventId is null, can't log user view event!")
            return
        }

        analytics.trackUserView(eventId, id)
    }

    /**
     * Every meeting card with this id starts a cancel. Each emission updates that card, and
     * completion reloads the profile.
     */
    fun cancelMeeting(id: String) {
        state.items
            .filterIsInstance<MeetingCardWrapper>()
            .forEach {
                if (it.meeting.id == id) {
                    bookedMeetingUseCase.cancel(it.meeting)
                        .subscribeOn(ioScheduler)
                        .observeOn(mainScheduler)
                        .subscribeBy(
                            onError = { error -> showError(error, "Error cancelling meeting") },
                            onComplete = { onMeetingCancelled(it.meeting) },
                            onNext = this::updateMeeting
                        )
                }
            }
    }

    /**
     * A full reload picks up any cards the cancellation changed.
     */
    private fun onMeetingCancelled(meeting: BookedMeeting) {
        refresh()
    }

    private fun onMeetingDeclined(meeting: BookedMeeting) {
        if (refreshOnDecline) {
            onMeetingCancelled(meeting)
        } else {
            // The notice has no notificationId, so responding to it through respondToRequestCard
            // just removes it.
            val declinedCard = PendingRequestItem(null, R.string.meeting_decline_message_sub_title, null, null)
            val updatedList = state.items.map { item ->
                if (item is MeetingCardWrapper && item.meeting.id == meeting.id) {
                    declinedCard
                } else {
                    item
                }
            }
            // A fresh PersonState resets loading, errors, rating state and the feedback prompt to
            // their defaults.
            replaceState(PersonState(items = updatedList))
        }
    }

    /**
     * The booked meeting replaces every card with the same meeting id. Building a new PersonState
     * drops all other state fields.
     */
    private fun updateMeeting(booked: BookedMeeting) {
        val updatedMeeting = MeetingCardWrapper(booked)
        val updatedList = state.items.map { item ->
            if (item is MeetingCardWrapper && item.meeting.id == booked.id) {
                updatedMeeting
            } else {
                item
            }
        }
        setState(PersonState(items = updatedList))
    }

    /**
     * Each program card that contains the id gets its own setState, so the state is set once per
     * matching card.
     */
    private fun updateProgram(program: Program) {
        val programCards = state.items.mapNotNull { it as? ProgramCardWrapper }
        if (programCards.isEmpty()) return

        for (card in programCards) {
            if (card.containsProgram(program.id)) {
                val updatedCard = card.withProgram(program)
                val updatedList = state.items.map { item ->
                    if (item is ProgramCardWrapper && item.id == updatedCard.id) updatedCard else item
                }
                setState(state.copy(items = updatedList))
            }
        }
    }


    /**
     * Matches cards by id. It keeps the items but resets every other state field, setting loading
     * to false and attaching the given error.
     */
    private fun updateRequestCard(card: PendingRequestItem, error: String? = null) {
        val updatedList = state.items.map { item ->
            if (item is PendingRequestItem && item.id == card.id) card else item
        }
        setState(PersonState(items = updatedList, loading = false, errorMessage = error))
    }

    /**
     * Removal uses equality, so the card passed in must match the one in the list exactly,
     * including isBusy.
     */
    private fun removeCard(itemToRemove: PersonCard) {
        val filtered = state.items.filter { it != itemToRemove }
        setState(PersonState(items = filtered))
    }

    /**
     * Logs the given message, then shows the mapped error through the base error path.
     */
    private fun showError(e: Throwable, message: String) {
        Timber.d(e, message)
        val error = errorHandler.getErrorMessage(e)
        updateStateWithError(state.copy(errorMessage = error), e)
    }

    /**
     * The result is observed on mainScheduler. Completion either reloads the profile or swaps in
     * the decline notice, depending on refreshOnDecline.
     */
    fun declineMeetingRequest(meeting: BookedMeeting) {
        bookedMeetingUseCase.decline(meeting)
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribeBy(
                onError = { showError(it, "Error declining meeting") },
                onComplete = { onMeetingDeclined(meeting) },
                onNext = this::updateMeeting
            )
    }

    /**
     * Each emission replaces the meeting card; nothing further happens on completion.
     */
    fun acceptMeeting(meeting: BookedMeeting) {
        bookedMeetingUseCase.accept(meeting)
            .subscribeOn(ioScheduler)
            .subscribeBy(
                onError = { showError(it, "Error accepting meeting") },
                onNext = this::updateMeeting
            )
    }

    /**
     * Only the first ExhibitorsSection is searched, and every ExhibitorsSection in the list is
     * replaced by its updated copy.
     */
    private fun updateExhibitor(exhibitor: Exhibitor) {
        val section = state.items.find { it is ExhibitorsSection } as? ExhibitorsSection
            ?: return

        val updatedItems = section.data.items.map { item ->
            if (item is Exhibitor && item.exhibitorId == exhibitor.exhibitorId) {
                exhibitor
            } else {
                item
            }
        }

        val updatedSection = ExhibitorsSection(
            section.data.copy(items = updatedItems)
        )

        val updatedList = state.items.map { item ->
            if (item is ExhibitorsSection) updatedSection else item
        }

        setState(state.copy(items = updatedList))
    }

    fun getTagsEdit(): TagsEdit? = tagsEdit

    /**
     * The job runs only while a network connection is available. Each call enqueues a separate
     * one-time request.
     */
    private fun enqueueContactInfoWorker() {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val workRequest = OneTimeWorkRequest.Builder(ContactInfoWorker::class.java)
            .setConstraints(constraints)
            .build()
        workManager.enqueue(workRequest)
    }

    fun getBasicInfo(): ChatRoomModel = basicInfo

    fun getProfileMask(): ProfileMask? = profileMask

    // The names the profile page (PersonFragment2) calls these members by

    val state: PersonState
        get() = currentState ?: PersonState()

    /**
     * Maps exceptions to user-facing messages through the base class's errorMapper.
     */
    private val errorHandler
        get() = errorMapper

    /**
     * Reads basicInfo, so it throws if read before setup.
     */
    val person: ChatRoomModel
        get() = basicInfo

    val userProfile: ProfileMask?
        get() = profileMask

    /** The user's own profile, which they may edit. */
    val editableProfile: ChatRoomModel?
        get() = basicInfo.takeIf { it.status == ContactStatus.SELF || state.items.any { card -> card is PersonCardItem && card.isEditable } }

    /**
     * The aliases below only forward to the members above; they add no behaviour of their own.
     */
    fun setup(user: ChatRoomModel, eventId: String?) = bindBasicInfo(user, eventId)

    override fun load() = refresh()

    fun rate(rating: Float, fromHint: Boolean) = rateContact(rating, fromHint)

    fun updateQualification(rating: RatingEdit?, tags: ContactTagsEdit?, note: NoteEdit?) = updateConnection(rating, tags, note)

    fun onMaskAvailable() = loadUserProfile()

    fun trackProfileView() = logUserView()

    fun declineMeeting(meeting: MeetingItem) = declineMeetingRequest(meeting)

    fun toggleExhibitorFavorite(exhibitor: Exhibitor) = bookmarkExhibitor(exhibitor)

    /**
     * No meeting is passed, so the latest meeting is chosen and the call counts as coming from the
     * feedback prompt.
     */
    fun rateLastMeeting(held: Boolean, rating: Float?) = sendMeetingFeedback(held, rating)

    /**
     * An explicit meeting means the result updates that meeting's card instead of hiding the
     * prompt.
     */
    fun rateMeeting(held: Boolean, rating: Float?, meeting: MeetingFeedback) = sendMeetingFeedback(held, rating, meeting)

    /**
     * Items that are not a Program are ignored.
     */
    fun toggleProgramBookmark(program: ProgramItem) {
        (program as? Program)?.let { bookmarkProgram(it) }
    }

}
