/*
 * Drives the program details screen: it loads one program, turns the fetched data into a list of
 * sections and pushes each list as a new ProgramDetailsState. loadProgram must run before anything
 * else, because most methods read initData. loadProgramData then shows a cached or placeholder
 * header with a loading row, and renderProgram replaces it when the fetch emits. Bookmark, rating,
 * person-status and exhibitor changes arrive through repository streams, and each one patches the
 * current items in place. Roundtable join progress goes out separately through stateSubject, and a
 * single timer re-renders the page when a roundtable starts or ends.
 */
package com.dravono.apps.android.ui.program.details

import com.dravono.apps.analytics.AnalyticsTracker
import com.dravono.apps.android.coreapi.JoinRoundtableMutation
import com.dravono.apps.android.ui.exhibitor.ExhibitorUseCase
import com.dravono.apps.core.data.PreferencesManager
import com.dravono.apps.core.data.UserRepository
import com.dravono.apps.core.data.program.details.ProgramDetailsData
import com.dravono.apps.core.data.db.room.entity.person.PersonStatusEntity
import app.state.AppStateManager
import app.cache.DateTimeProvider
import com.dravono.apps.core.ui.adapter.exhibitor.ExhibitorItem as Exhibitor
import com.dravono.apps.core.ui.adapter.exhibitor.ExhibitorListItem
import app.program.card.Program
import app.program.card.ProgramItem
import app.program.card.ToggleProgramBookmark
import com.dravono.apps.core.ui.base.BaseView
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.model.ChatRoomModel
import com.dravono.apps.core.ui.model.ContactStatus
import com.dravono.apps.core.ui.utils.NonNullLiveData
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import org.threeten.bp.ZonedDateTime
import timber.log.Timber
import java.util.concurrent.TimeUnit

internal class ProgramDetailsPresenter(
        userRepository: UserRepository,
        bookmarkExhibitorUseCase: ExhibitorUseCase,
        bookmarkProgramUseCase: ToggleProgramBookmark,
        appStateManager: AppStateManager,
        preferencesManager: PreferencesManager,
        sectionGenerator: ProgramDetailsMapper,
        computationScheduler: Scheduler,
        dravonoAnalytics: AnalyticsTracker,
        dateProvider: DateTimeProvider
) : BaseViewModel<ProgramDetailsState>(), BaseView {

    private val userRepository: UserRepository = userRepository
    /**
     * Header from the last render. While a reload runs, loadProgramData shows it instead of the
     * placeholder built from initData, so the title does not flicker.
     */
    private var headerItem: ProgramDetailItem? = null
    /**
     * Roundtable item from the last render, carrying the refreshVideo flag of that render. The
     * timer and loadProgramData read its start and end times.
     */
    private var roundtableItem: VideoProgramItem? = null
    private val bookmarkExhibitorUseCase: ExhibitorUseCase = bookmarkExhibitorUseCase
    private val bookmarkProgramUseCase: ToggleProgramBookmark = bookmarkProgramUseCase
    private val appStateManager: AppStateManager = appStateManager
    private val preferencesManager: PreferencesManager = preferencesManager
    private val sectionGenerator: ProgramDetailsMapper = sectionGenerator
    private val computationScheduler: Scheduler = computationScheduler
    private val dravonoAnalytics: AnalyticsTracker = dravonoAnalytics
    private val dateProvider: DateTimeProvider = dateProvider
    lateinit var initData: SimpleProgramInfo
        private set

    /**
     * Holds at most one pending timer, because scheduleRefreshTimer disposes the previous one
     * before arming a new one.
     */
    private var timerDisposable: Disposable? = null
    private var fetchDisposable: Disposable? = null
    /**
     * Set while a fetch is subscribed. While it is true, loadProgramData ignores new calls.
     */
    private var isRefreshing = false
    private var isToolbarOverlay = false
    /**
     * Last fetched data. The timer re-renders from it, and toggleBookmark reads the current
     * bookmark flag from it.
     */
    private var lastProgramData: ProgramDetailsData? = null
    /**
     * Set again by trackProgramOpened. If that never runs, trackProgramClosed measures from the
     * time the presenter was built.
     */
    private var lastRefreshedAt: ZonedDateTime = dateProvider.zone
    /**
     * Reports roundtable join progress: (true, null) while joining, (false, null) on failure, and
     * (false, roomData) on success. postValue lets this be called from the io thread.
     */
    val stateSubject = NonNullLiveData<RoundtableState>(true)

    private fun scheduleRefreshTimer() {
        timerDisposable?.dispose()
        timerDisposable = null

        // With no roundtable item, no timer is armed. The earlier one is already disposed above.
        val state = roundtableItem ?: return
        val now = dateProvider.zone
        // The target is the start time while the roundtable has not started, and otherwise the end
        // time. After both times have passed, no timer is armed. Example: now 10:00, start 10:30,
        // end 11:00 gives a target of 10:30. When the timer fires, refreshRoundtableState renders
        // again and re-arms for 11:00.
        val target = when {
            state.startsAt != null && now.isBefore(state.startsAt) -> state.startsAt
            state.endsAt != null && now.isBefore(state.endsAt) -> state.endsAt
            else -> return
        }

        // Milliseconds until the target, always positive because of the isBefore checks. Example:
        // 10:00 to 10:30 gives 1,800,000.
        val delayMillis = target.toInstant().toEpochMilli() - now.toInstant().toEpochMilli()
        val disposable = Completable.timer(delayMillis, TimeUnit.MILLISECONDS, computationScheduler)
                .subscribeBy(onComplete = { refreshRoundtableState() })

        addDisposable(disposable)
        timerDisposable = disposable
    }

    /**
     * Before the first render this falls back to initData, so reading it before loadProgram has
     * run throws.
     */
    val headerTitle: String?
        get() = headerItem?.title ?: initData.title

    /**
     * Sets up two subscriptions that live for the presenter's lifetime: person status changes
     * patch the person sections, and program bookmark changes patch the program cards.
     */
    fun subscribeToStreams() {
        addDisposable(userRepository.personStatusChanges()
                .subscribeBy(onNext = { onPersonStatusChanged(it) })
        )
        addDisposable(eventsRepository.programBookmarkChanges()
                .subscribeBy(onNext = { onProgramBookmarked(it) }))
    }

    fun isToolbarOverlay() = isToolbarOverlay

    /**
     * Resets every cache that belongs to the previous program, so the timer, the header fallback
     * and toggleBookmark cannot use its data.
     */
    fun loadProgram(program: SimpleProgramInfo) {
        initData = program
        headerItem = null
        roundtableItem = null
        lastProgramData = null
        // A fetch of the previous program still running is dropped (its doFinally clears
        // isRefreshing), so its result is not shown for this one and this one's load is not skipped.
        fetchDisposable?.dispose()
        // Empties the list right away, so the previous program's sections are not shown while the
        // new one loads.
        setState(ProgramDetailsState(items = emptyList(), showProgramHint = false))

        // The filter reads initData when each rating arrives. A rating for the shown program
        // triggers a forced reload.
        val ratedProgramDisposable = eventsRepository.ratedSessions()
                .filter { it.id == initData.id }
                .subscribeBy(onNext = { refresh() })

        addDisposable(ratedProgramDisposable)
    }

    /**
     * Create the header item of the program details
     */
    private fun createHeaderItem(programInfo: SimpleProgramInfo): ProgramDetailItem {
        // Placeholder header built only from the summary info: the title, the bookmark flag and
        // the times. The other fields stay empty until the fetched header replaces it.
        return ProgramDetailItem(
                programInfo.title,
                null,
                programInfo.isBookmarked,
                false,
                -1,
                0,
                programInfo.startsAt,
                programInfo.endsAt,
                null,
                null,
                null,
                null,
                null)
    }

    fun toggleProgramBookmark() {
        // With no network, the error is shown and nothing is sent.
        if (!appStateManager.isNetworkAvailable()) {
            setState(currentState.copy(errorMessage = errorMapper.networkErrorMessage))
            return
        }
        // Passing false stores true as "already launched", so shouldShowProgramHint returns false
        // from now on.
        setProgramHintLaunched(false)

        // On success, the page is reloaded without forcing the roundtable video to refresh.
        val bookmarkDisposable = eventsRepository.toggleBookmark(initData.id)
                .subscribeOn(ioScheduler)
                .subscribeBy(
                        onError = { onBookmarkError(it) },
                        onSuccess = { onBookmarkToggled() }
                )
        addDisposable(bookmarkDisposable)
    }

    /**
     * Sends the user's rating of the session; the page reloads once it is stored.
     */
    fun rateProgram(grade: Int) {
        // The completion handler does nothing. The reload comes from the ratedSessions
        // subscription made in loadProgram when that stream emits this program's id.
        addDisposable(eventsRepository.rateSession(initData.id, grade)
                .subscribeOn(ioScheduler)
                .subscribeBy(
                        onError = { setState(currentState.copy(errorMessage = errorMapper.getErrorMessage(it))) },
                        onComplete = { }
                ))
    }

    private fun onBookmarkToggled() {
        loadProgramData(false)
    }

    fun toggleBookmark() {
        // Marks the join as in progress before any network call.
        stateSubject.postValue(RoundtableState(true, null))

        // Read from the last fetched data. Before the first render it counts as not bookmarked, so
        // the bookmark toggle is sent first.
        val isCurrentlyBookmarked = lastProgramData?.programData?.program?.isBookmarked == true

        // Joining requires a bookmark. An already bookmarked program skips the toggle, so the join
        // does not remove the bookmark.
        val bookmarkProgramCompletable = if (isCurrentlyBookmarked) {
            Completable.complete()
        } else {
            eventsRepository.toggleBookmark(initData.id)
                    .ignoreElement()
        }

        // If the bookmark toggle fails, the join is never attempted and the error goes to
        // onRoundtableJoinError.
        bookmarkProgramCompletable
                .andThen(eventsRepository.joinRoundtable(initData.id))
                .subscribeOn(ioScheduler)
                .subscribeBy(
                        onError = { onRoundtableJoinError(it) },
                        onSuccess = { onRoundtableJoined(it) }
                )
    }

    private fun onRoundtableJoinError(error: Throwable) {
        val message = errorMapper.getErrorMessage(error)
        stateSubject.postValue(RoundtableState(false, null))
        setState(currentState.copy(errorMessage = message))
    }

    private fun onRoundtableJoined(data: JoinRoundtableMutation.Data) {
        val programId = initData.id
        // Only this room data type is accepted. When it is missing, the join counts as failed.
        val rawRoomData = data.core_joinRoundtableRoom.roomData?.asCore_VonageRoundtableRoomData
        // Carried into RoomData. It is null when no program data has been rendered yet.
        val videoBackgroundImageUrl = lastProgramData
                ?.programData
                ?.program
                ?.roundtable
                ?.fragments
                ?.roundableComponent
                ?.videoBackgroundImageUrl

        if (rawRoomData == null) {
            onRoundtableJoinError(IllegalStateException("Didn't succeed to join roundtable!"))
            return
        }

        // Bundles the program id, the background image and the session credentials returned by the
        // join for whoever observes stateSubject.
        val roomData = RoomData(programId, videoBackgroundImageUrl, rawRoomData.sessionId, rawRoomData.token, rawRoomData.apiKey)
        stateSubject.postValue(RoundtableState(false, roomData))
    }

    /**
     * Bookmark an exhibitor.
     */
    fun bookmarkExhibitor(exhibitor: Exhibitor) {
        // Each emitted exhibitor replaces its match in the exhibitor sections.
        val bookmarkDisposable = bookmarkExhibitorUseCase.observeExhibitor(exhibitor)
                .subscribeOn(ioScheduler)
                .subscribeBy(
                        onError = { onBookmarkExhibitorError(it) },
                        onNext = { updateExhibitor(it) }
                )
        addDisposable(bookmarkDisposable)
    }

    /**
     * Called by the timer. After loadProgram has cleared lastProgramData it does nothing. It
     * renders with refreshVideo at its default of true.
     */
    private fun refreshRoundtableState() {
        val data = lastProgramData ?: return
        renderProgram(data)
        scheduleRefreshTimer()
    }

    fun bookmarkProgram(program: Program) {
        // Each emitted program replaces the card entry with the same id.
        val bookmarkDisposable = bookmarkProgramUseCase.toggleBookmark(program)
                .subscribeOn(ioScheduler)
                .subscribeBy(
                        onError = { onBookmarkProgramError(it) },
                        onNext = { updateProgram(it) }
                )
        addDisposable(bookmarkDisposable)
    }

    /**
     * Replace the matching [Exhibitor] in the exhibitor sections with its latest version.
     */
    private fun updateExhibitor(exhibitor: Exhibitor) {
        // Every exhibitor section is rebuilt, even when no entry matches. List items that are not
        // Exhibitor are kept as they are. Any shown error is cleared.
        val newItems = currentState.items.map { item ->
            if (item is ExhibitorsSectionWrapper) {
                val newExhibitors: List<ExhibitorListItem> = item.section.exhibitors.map { exhibitorItem ->
                    if (exhibitorItem is Exhibitor && exhibitorItem.id == exhibitor.id) {
                        exhibitor
                    } else {
                        exhibitorItem
                    }
                }
                val newSection = item.section.copy(exhibitors = newExhibitors)
                ExhibitorsSectionWrapper(newSection)
            } else {
                item
            }
        }

        setState(currentState.copy(items = newItems, errorMessage = null))
    }

    /**
     * Replace the matching [Program] in the program cards with its latest version.
     */
    private fun updateProgram(program: Program) {
        // Same pattern as updateExhibitor, applied to the program cards. Header, total count,
        // hasMore and identifier are carried over unchanged.
        val newItems = currentState.items.map { hostItem ->
            if (hostItem is ProgramsSectionWrapper) {
                val newPrograms: List<ProgramItem> = hostItem.card.program.map { item ->
                    if (item is Program && item.id == program.id) {
                        program
                    } else {
                        item
                    }
                }
                val newCard = hostItem.card.copy(hostItem.card.header, newPrograms, hostItem.card.totalCount, hostItem.card.hasMore, hostItem.card.identifier)
                ProgramsSectionWrapper(newCard)
            } else {
                hostItem
            }
        }

        setState(currentState.copy(items = newItems, errorMessage = null))
    }

    override fun refresh() {
        // Forcing the refresh also makes the roundtable video reload.
        loadProgramData(forceRefresh = true)
    }

    /*******************
     * Errors handling *
     *******************/

    private fun onBookmarkExhibitorError(error: Throwable) {
        Timber.d(error, "Error bookmarking exhibitor")
        val message = errorMapper.getErrorMessage(error)
        updateStateWithError(currentState.copy(errorMessage = message), error)
    }

    private fun onBookmarkProgramError(error: Throwable) {
        Timber.d(error, "Error bookmarking program item")
        val message = errorMapper.getErrorMessage(error)
        updateStateWithError(currentState.copy(errorMessage = message), error)
    }

    private fun onProgramFetchError(error: Throwable) {
        Timber.d(error, "Error fetching program data!")
        val message = errorMapper.getErrorMessage(error)
        // Removes the loading row so the spinner stops. The header and roundtable rows shown by
        // loadProgramData stay.
        val newItems = currentState.items.filter { it !is LoadingItem }
        setState(currentState.copy(items = newItems, isLoading = false, errorMessage = message))
    }

    private fun onBookmarkError(error: Throwable) {
        Timber.d(error, "Error bookmarking the program!")
        val message = errorMapper.getErrorMessage(error)
        setState(currentState.copy(errorMessage = message))
    }

    private fun onPersonStatusChanged(update: Pair<String, PersonStatusEntity?>) {
        // Updates that arrive while no view is attached are dropped and not replayed later.
        if (!isViewAttached()) {
            return
        }
        val personId = update.first
        val status = update.second

        val updatedItems = currentState.items.map { item -> applyPersonStatus(item, personId, status) }
        setState(currentState.copy(items = updatedItems, errorMessage = null))
    }

    private fun applyPersonStatus(item: ProgramSection, personId: String, status: PersonStatusEntity?): ProgramSection {
        if (item !is PersonsSectionWrapper) {
            return item
        }

        // A null status passes null for all three flags.
        val contactStatus = ContactStatus.of(status?.isSelf, status?.isConnected, status?.hasSentRequest)
        val updatedItems = item.section.items.map { connection ->
            if (connection is ChatRoomModel && connection.matchesId(personId)) {
                connection.withStatus(contactStatus)
            } else {
                connection
            }
        }

        return PersonsSectionWrapper(item.section.copy(items = updatedItems))
    }

    private fun onProgramBookmarked(update: Pair<String, Boolean>) {
        val (programId, isBookmarked) = update
        // Looks through all program cards and takes the first Program with the matching id. If
        // none matches, the update is ignored.
        val program = currentState.items.mapNotNull { (it as? ProgramsSectionWrapper)?.card?.program }
                .flatten()
                .filterIsInstance<Program>()
                .firstOrNull { program -> program.id == programId }
        if (program != null) {
            // Passes isBookmarked into Program's copy and hands the result to updateProgram, which
            // swaps it into every card.
            updateProgram(Program.`copy$default`(program, null, null, null, null, null, isBookmarked, null, null, null, 0, 0, null, false, null, null, false, 65503, null))
        }
    }

    /**
     * Load the program data of this view: [initData]
     *
     * @param forceRefresh True to refresh the roundtable video
     */
    fun loadProgramData(forceRefresh: Boolean) {
        // Skips the call while a fetch is running. Because doOnSubscribe comes after subscribeOn,
        // the flag is already set when subscribeBy returns.
        if (isRefreshing) {
            return
        }

        val headerItem = this.headerItem ?: createHeaderItem(initData)
        val roundtableItem = roundtableItem
        // A roundtable is shown during loading only once it has started, or when it has no start
        // time. Example: startsAt 10:30 and now 10:00 gives null, so it stays hidden until the
        // fetched data arrives.
        val headerRoundtableItem = when {
            roundtableItem == null -> null
            roundtableItem.startsAt == null -> roundtableItem.copy(refreshVideo = forceRefresh)
            roundtableItem.startsAt.isAfter(dateProvider.zone) -> null
            else -> roundtableItem.copy(refreshVideo = forceRefresh)
        }
        // Interim list: the roundtable if shown, then the header, then the loading row. This
        // replaces all earlier items.
        setState(ProgramDetailsState(
                items = listOfNotNull(headerRoundtableItem, headerItem, LoadingItem),
                showProgramHint = shouldShowProgramHint())
        )

        // Each emission renders, so a stream that emits several times re-renders the page each
        // time. doFinally clears isRefreshing on completion, error or disposal.
        val fetchProgramDisposable = eventsRepository.fetchProgram(initData.id)
                .subscribeOn(ioScheduler)
                .doOnSubscribe { isRefreshing = true }
                .doFinally { isRefreshing = false }
                .observeOn(mainScheduler)
                .subscribeBy(
                        onError = { onProgramFetchError(it) },
                        onNext = { renderProgram(it, refreshVideo = forceRefresh) }
                )

        // Kept so that loadProgram can drop this fetch when another program is loaded.
        fetchDisposable = fetchProgramDisposable
        addDisposable(fetchProgramDisposable)

    }

    /**
     * Build the list items from the fetched [ProgramResult] and render them.
     */
    private fun renderProgram(data: ProgramDetailsData, bookmarkState: Boolean? = null, refreshVideo: Boolean = true) {
        // Caches the data, header and roundtable before anything else, because
        // scheduleRefreshTimer and later reloads read these fields.
        val items = sectionGenerator.map(data, bookmarkState)
        lastProgramData = data
        // Keep our "header" in memory
        headerItem = items.filterIsInstance<ProgramDetailItem>().firstOrNull()
        // Keep our "roundtable" in memory
        roundtableItem = items.filterIsInstance<VideoProgramItem>().firstOrNull()?.copy(refreshVideo = refreshVideo)
        // Set event id in view
        data.programData.program.event?.id.let {
            // A null event id is stored too, and then both tracking methods do nothing.
            eventId = it
        }


        // The roundtable row is kept only while the current time lies between its start and end.
        val isProgramRoundtable = roundtableItem != null && hasValidRoundtableTimes(roundtableItem!!)
        val finalItems = if (isProgramRoundtable) {
            // Arms a timer for the end time, so the roundtable is removed when it ends.
            scheduleRefreshTimer()
            // The video item is replaced with the cached copy, so the refreshVideo flag of this
            // render reaches the list. The header loses its hint while the roundtable runs.
            items.map {
                if (it is VideoProgramItem) {
                    roundtableItem!!
                } else {
                    it
                }
            }.map {
                if (it is ProgramDetailItem) {
                    it.copy(hint = null)
                } else {
                    it
                }
            }
        } else {
            // Outside the time window, the timer still arms for a start time that has not come
            // yet, and the roundtable row is removed by id.
            scheduleRefreshTimer()
            items.filter { it.id != roundtableItem?.id }
        }

        // Replaces the whole state, which clears any error and loading flag.
        setState(
                ProgramDetailsState(
                        items = finalItems,
                        showProgramHint = shouldShowProgramHint()
                )
        )
    }

    /**
     * A null start or end leaves that side open. The bounds are exclusive. Example: start 10:00,
     * end 11:00 gives true at 10:30, and false at exactly 10:00 or 11:00.
     */
    private fun hasValidRoundtableTimes(item: VideoProgramItem): Boolean {
        val now = dateProvider.zone
        return ((item.startsAt != null && now.isAfter(item.startsAt)) || item.startsAt == null) &&
                ((item.endsAt != null && now.isBefore(item.endsAt)) || item.endsAt == null)
    }

    /**
     * @return false if the hint has already been launch
     */
    private fun shouldShowProgramHint(): Boolean {
        // The preference holds "already launched", so the hint shows only while it is false.
        return !preferencesManager.getAlreadyLaunchedProgramHint()
    }

    /**
     * Save the hint state of the program hint view
     */
    private fun setProgramHintLaunched(isLaunched: Boolean) {
        // Stores the inverse of the argument. Both callers pass false, which stores true and hides
        // the hint.
        preferencesManager.setAlreadyLaunchedProgramHint(!isLaunched)
    }

    fun dismissProgramHint() {
        setProgramHintLaunched(false)
        setState(currentState.copy(showProgramHint = false))
    }

    fun trackProgramOpened() {
        // Nothing is tracked until a render has set eventId.
        val eventId = eventId ?: return
        lastRefreshedAt = dateProvider.zone
        dravonoAnalytics.programOpened(eventId, initData.id)
    }

    fun trackProgramClosed() {
        val eventId = eventId ?: return
        // Whole seconds since trackProgramOpened. Example: opened at 10:00:00 and closed at
        // 10:02:30 gives 150.
        val duration = dateProvider.zone.toEpochSecond() - lastRefreshedAt.toEpochSecond()
        dravonoAnalytics.programClosed(eventId, initData.id, duration)
    }
}
