/*
 * Drives the exhibitor details screen by holding one ExhibitorViewState, whose exhibitor carries
 * an ordered list of section items; every change builds a new section list and pushes it as a new
 * state. initialize must run first: it stores the exhibitor and event ids, shows the passed info
 * section at once and subscribes to the product, exhibitor and program bookmark streams. refresh
 * fetches the exhibitor, and onExhibitor replaces all sections with those the mapper builds.
 * Bookmark and meeting actions run on the io scheduler and patch the matching item in place by id,
 * while error handlers put a mapped error message on the state.
 */
package com.dravono.apps.android.ui.exhibitor.details

import com.dravono.apps.analytics.AnalyticsTracker
import com.dravono.apps.android.coreapi.ExhibitorQuery
import com.dravono.apps.android.util.LoadingItemsFactory
import com.dravono.apps.android.ui.exhibitor.ExhibitorUseCase
import com.dravono.apps.android.ui.exhibitor.details.model.CategorySection
import com.dravono.apps.android.ui.exhibitor.details.model.DescriptionSection
import com.dravono.apps.android.ui.exhibitor.details.model.ExhibitorSectionItem
import com.dravono.apps.android.ui.exhibitor.details.model.InfoSection
import com.dravono.apps.android.ui.exhibitor.details.model.LinkedExhibitorSection
import com.dravono.apps.android.ui.exhibitor.details.model.MeetingItem
import com.dravono.apps.android.ui.exhibitor.details.model.PlaceholderSection
import com.dravono.apps.android.ui.exhibitor.details.model.ProgramSection
import com.dravono.apps.android.ui.meet.Slot
import com.dravono.apps.android.ui.product.list.BookmarkProductUseCase
import com.dravono.apps.core.data.model.event.ExhibitorBookmarked
import app.state.AppStateManager
import com.dravono.apps.core.ui.adapter.exhibitor.ExhibitorItem as Exhibitor
import com.dravono.apps.core.ui.adapter.product.recycler.Product
import app.program.card.Program
import app.program.card.ProgramCard
import app.program.card.ToggleProgramBookmark
import com.dravono.apps.core.ui.adapter.vh.meeting.BookedMeeting
import com.dravono.apps.core.ui.adapter.vh.meeting.BookedMeetingUseCase
import com.dravono.apps.core.ui.base.BaseView
import com.dravono.apps.core.ui.base.BaseViewModel
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.net.UnknownHostException
import timber.log.Timber

/**
 * analytics is used only for the once-per-resume exhibitor view event, while dravonoAnalytics
 * receives the document, information, ad, slot and video events, each tagged with the required
 * event id and an exhibitor id.
 */
class ExhibitorDetailsViewModel(
    private val bookmarkProductUseCase: BookmarkProductUseCase,
    private val bookmarkProgramUseCase: ToggleProgramBookmark,
    private val bookedMeetingUseCase: BookedMeetingUseCase,
    private val appStateManager: AppStateManager,
    private val analytics: AnalyticsTracker,
    private val bookmarkExhibitorUseCase: ExhibitorUseCase,
    private val mainScheduler: Scheduler,
    private val sectionGenerator: ExhibitorDetailsMapper,
    private val dravonoAnalytics: AnalyticsTracker
) : BaseViewModel<ExhibitorViewState>(), BaseView {

    /**
     * Set once by initialize; reading it earlier, for example through a tracking call or refresh,
     * throws because it is lateinit.
     */
    private lateinit var exhibitorId: String
    private var exhibitorName: String? = null
    /**
     * Armed by onScreenResumed and cleared by trackExhibitorView, so at most one view event is
     * sent per resume.
     */
    private var shouldTrackView = false
    /**
     * Filled from the fetched data in onExhibitor; it stays empty until the first successful
     * fetch.
     */
    private var slots: List<Slot> = emptyList()

    fun isRefreshEnabled(): Boolean = false

    fun onDocumentClicked(documentId: String) {
        dravonoAnalytics.trackDocumentClicked(requireEventId(), exhibitorId, documentId)
    }

    fun trackInformationOpened(informationId: String) {
        dravonoAnalytics.trackInformationOpened(requireEventId(), exhibitorId, informationId)
    }

    fun trackInformationClosed(informationId: String) {
        dravonoAnalytics.trackInformationClosed(requireEventId(), exhibitorId, informationId)
    }

    /**
     * Covers both orders: if the event id is already set the view is tracked now, otherwise the
     * flag stays armed until trackExhibitorView runs again from onExhibitor.
     */
    fun onScreenResumed() {
        shouldTrackView = true
        trackExhibitorView()
    }

    /**
     * Toggles the bookmark state of the exhibitor info section.
     *
     * It immediately sends a request so do not call too many times quickly (multiple clicks).
     */
    fun toggleBookmark() {
        // Offline, the error is shown as if the host could not be resolved, and the bookmark flag
        // is left untouched.
        if (!appStateManager.isNetworkAvailable()) {
            updateState(
                currentState().clone(
                    errorMessage = errorMapper.getErrorMessage(UnknownHostException())
                )
            )
            return
        }
        // Without an info section there is nothing to toggle, so no request is sent.
        val info = sections.firstOrNull { it is InfoSection } as? InfoSection ?: return
        // The flag flips before the request. For example, false becomes true now; on success the
        // returned value is applied, which changes nothing if it is already true, and on error
        // onBookmarkToggleError flips true back to false.
        setInfoSectionBookmarked(bookmarked = !info.isBookmarked)
        eventsRepository.toggleExhibitorFavorite(exhibitorId)
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribeBy(onError = this::onBookmarkToggleError, onSuccess = this::onBookmarkToggle)
    }

    /**
     * Toggle bookmark for an exhibitor item in the list
     */
    fun bookmarkExhibitor(exhibitor: Exhibitor) {
        // Each emission is treated as the updated exhibitor and swapped into the linked exhibitor
        // sections by exhibitorId, which also clears any error message.
        addDisposable(
            bookmarkExhibitorUseCase.observeExhibitor(exhibitor)
                .subscribeOn(ioScheduler)
                .subscribeBy(
                    onError = this::onExhibitorBookmarkError,
                    onNext = this::updateExhibitor
                )
        )
    }

    /**
     * Toggles the bookmark of one of the exhibitor's products.
     */
    fun bookmarkProduct(product: Product) {
        bookmarkProductUseCase.toggleBookmark(product)
            .subscribeOn(ioScheduler)
            .subscribeBy(
                onError = this::onBookmarkProductError,
                onNext = this::updateProduct
            )
    }

    /**
     * Toggle bookmark for a program item
     */
    fun bookmarkProgram(program: Program) {
        bookmarkProgramUseCase.toggleBookmark(program)
            .subscribeOn(ioScheduler)
            .subscribeBy(
                onError = this::onProgramBookmarkError,
                onNext = this::onProgramUpdated
            )
    }

    /**
     * User received a bookmark update for something. Adjust local bookmark info based on the item
     * we received.
     */
    private fun onExhibitorBookmarked(bookmarked: ExhibitorBookmarked) {
        // Searches only the linked exhibitor sections. An exhibitor id that is not listed there is
        // ignored, so bookmark events for other exhibitors do not change this screen.
        val exhibitor = sections.asSequence()
            .filterIsInstance(LinkedExhibitorSection::class.java)
            .flatMap { it.linkedExhibitors.exhibitors.asSequence() }
            .filter { it is Exhibitor && it.exhibitorId == bookmarked.exhibitorId }
            .firstOrNull() as? Exhibitor ?: return
        updateExhibitor(exhibitor.copy(isBookmarked = bookmarked.isBookmarked))
    }

    /**
     * User received a bookmark update for something. Adjust local bookmark info based on the item
     * we received.
     */
    private fun onProductBookmarkChanged(product: Pair<String, Boolean>) {
        val (id, isBookmarked) = product
        // Only products inside category sections are matched, by id; the first match is copied
        // with the new flag and swapped in by updateProduct.
        val replacement = sections.asSequence()
            .filterIsInstance(CategorySection::class.java)
            .flatMap { it.category.products.asSequence() }
            .firstOrNull { it.id == id }
            ?: return
        updateProduct(replacement.copy(isBookmarked = isBookmarked))
    }

    private fun onProgramBookmarked(item: Pair<String, Boolean>) {
        val (id, isBookmarked) = item
        val replacement = sections.filterIsInstance<ProgramSection>()
            .flatMap { it.program.program }
            .filterIsInstance<Program>()
            .firstOrNull { it.id == id }
            ?: return
        // Rebuilds the found program with the received bookmark flag and hands it to
        // onProgramUpdated, which puts it back into the program section by id.
        onProgramUpdated(Program.`copy$default`(replacement, null, null, null, null, null, isBookmarked, null, null, null, 0, 0, null, false, null, null, false, 65503, null))
    }

    fun attendMeeting(meeting: BookedMeeting) {
        bookedMeetingUseCase.attend(meeting)
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribeBy(onError = this::onError, onNext = this::updateMeeting)
    }

    /**
     * Shows a loading placeholder when there is no description and marks the data as fresh, then
     * refetches. The new state is built without an error message, so any old error is dropped as
     * well.
     */
    override fun refresh() {
        clearErrors()
        val currentSections = sections
        // Always include a placeholder section if there's no description section present,
        // despite a request being made
        val hasDescription = currentSections.find { it is DescriptionSection } != null
        val showPlaceholder = !hasDescription
        // The placeholder is appended after the existing sections, so they stay visible while the
        // fetch runs.
        val newSections = currentSections + listOfNotNull(PlaceholderSection.takeIf { showPlaceholder })
        updateState(
            ExhibitorViewState(
                exhibitor = currentState().exhibitor.copy(sections = newSections),
                isFreshData = true
            )
        )
        // The result replaces every section through onExhibitor; on failure onExhibitorError drops
        // the placeholder and shows the error.
        addDisposable(
            eventsRepository
                .getExhibitor(exhibitorId, requireEventId())
                .subscribeOn(ioScheduler)
                .subscribeBy(onError = this::onExhibitorError, onNext = this::onExhibitor)
        )
    }

    fun cancelMeeting(meetingId: String) {
        eventsRepository
            .cancelMeeting(meetingId)
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribeBy(onError = this::onMeetingCancelError, onComplete = { removeMeeting(meetingId) })
    }

    /**
     * Emissions update the meeting item in place, and on completion the meeting is removed and the
     * page refetched.
     */
    fun declineMeeting(meeting: BookedMeeting) {
        bookedMeetingUseCase.decline(meeting)
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribeBy(
                onError = this::onError,
                onComplete = { removeMeeting(meeting.id) },
                onNext = this::updateMeeting
            )
    }

    private fun removeMeeting(meetingId: String) {
        Timber.d("Cancelled meeting, id=$meetingId")
        // Keeps every section except the meeting item with this id; other sections and other
        // meetings stay in place.
        val sections = sections.filter { (it !is MeetingItem || it.meeting.id != meetingId) }
        setState(ExhibitorViewState(currentState().exhibitor.copy(sections = sections)))
        // After the local removal the exhibitor is fetched again, so the meeting list reflects the
        // server.
        refresh()
    }

    /**
     * Initialize the view model with the exhibitor to display. Does nothing if it was already
     * initialized.
     *
     * @param exhibitorId ID of the exhibitor to open
     * @param eventId ID of the event this exhibitor belongs to
     * @param exhibitorInfo info section of the exhibitor we want to open, only used to initially
     * display the name and the info section, while fetching
     */
    fun initialize(
        exhibitorId: String,
        eventId: String,
        exhibitorInfo: InfoSection?
    ) {
        // Every later call returns here, even with another exhibitor id, which also keeps the
        // three bookmark subscriptions from being added twice.
        if (this::exhibitorId.isInitialized) {
            return
        }
        this.exhibitorId = exhibitorId
        this.eventId = eventId
        exhibitorName = exhibitorInfo?.name
        // Put the basic info so that it has something to show until the data is fetched
        setState(
            ExhibitorViewState(
                com.dravono.apps.android.ui.exhibitor.details.model.Exhibitor(
                    id = exhibitorId,
                    eventId = null,
                    name = exhibitorName,
                    sections = listOfNotNull(exhibitorInfo)
                )
            )
        )

        // These streams report bookmark changes by id; each handler patches only an item already
        // shown and ignores the rest.
        addDisposable(eventsRepository.productBookmarkChanges().subscribeBy(onNext = this::onProductBookmarkChanged))
        addDisposable(eventsRepository.exhibitorBookmarks().subscribeBy(onNext = this::onExhibitorBookmarked))
        addDisposable(eventsRepository.programBookmarkChanges().subscribeBy(onNext = this::onProgramBookmarked))
    }

    /**
     * Handles the fetched exhibitor data and replaces the state with the full exhibitor.
     */
    private fun onExhibitor(data: ExhibitorQuery.Data) {
        // Runs first, so a view armed by onScreenResumed is sent as soon as data arrives.
        trackExhibitorView()
        exhibitorName = sectionGenerator.getExhibitorName(data)
        // Taken from the first member node only; it stays null when there are no members or that
        // node has no user id.
        contactUserId = data.exhibitorMembers.nodes.firstOrNull()?.fragments?.basicEventPersonInfo?.userId
        slots = sectionGenerator.getOpenMeetings(data)
        // A whole new state replaces the sections, so the placeholder and any local patches are
        // discarded for the mapper's list.
        updateState(
            ExhibitorViewState(
                com.dravono.apps.android.ui.exhibitor.details.model.Exhibitor(
                    id = exhibitorId,
                    eventId = eventId,
                    name = exhibitorName,
                    sections = sectionGenerator.buildSections(data)
                )
            )
        )
    }

    /**
     * Track exhibitor view if the screen was resumed and an event id is set.
     */
    private fun trackExhibitorView() {
        // With no event id the flag stays set, so a later call, such as from onExhibitor, can
        // still send the event.
        if (!shouldTrackView || eventId == null) {
            return
        }
        // Cleared before sending, so a second call in the same resume sends nothing.
        shouldTrackView = false
        analytics.trackExhibitorView(eventId!!, exhibitorId)
    }

    /**
     * The server's value is applied through setInfoSectionBookmarked, which does nothing when it
     * equals the optimistic flag already set.
     */
    private fun onBookmarkToggle(enabled: Boolean) {
        Timber.d("Changed update state to $enabled for exhibitor id: $exhibitorId")
        setInfoSectionBookmarked(bookmarked = enabled)
    }

    /**
     * Handles bookmark toggle error cases by toggling back the bookmarked state and displaying
     *  respective error.
     *
     * @param thr error from the bookmark request call
     */
    private fun onBookmarkToggleError(thr: Throwable) {
        Timber.e(thr, "Error toggling update for exhibitor user id: $exhibitorId")
        val error = errorMapper.getErrorMessage(thr)
        val info = sections.find { it is InfoSection } as? InfoSection
        // Inverts whatever the flag shows now, undoing the optimistic flip done in toggleBookmark,
        // and shows the error in the same state.
        setInfoSectionBookmarked(bookmarked = !(info?.isBookmarked ?: true), errorMessage = error)
    }

    private fun onExhibitorBookmarkError(thr: Throwable) {
        Timber.e(thr, "Error bookmarking exhibitor")
        val error = errorMapper.getErrorMessage(thr)
        // Keeps the current sections and sets only the error message; the throwable is also passed
        // to updateState.
        updateState(currentState().clone(errorMessage = error), thr)
    }

    private fun onBookmarkProductError(thr: Throwable) {
        Timber.e(thr, "Error bookmarking the product")
        val error = errorMapper.getErrorMessage(thr)
        updateState(currentState().clone(errorMessage = error), thr)
    }

    /**
     * Adjust the info section of the current exhibitors state, adjusting their bookmark flag with
     * the param provided. Does nothing if current info section bookmark state matches the param.
     */
    private fun setInfoSectionBookmarked(bookmarked: Boolean, errorMessage: String? = null) {
        val sections = sections
        // The index and the list come from the same snapshot, so replaceAt swaps exactly the
        // section that was read.
        val index = sections.indexOfFirst { it is InfoSection }
        val info = sections[index] as? InfoSection ?: return
        // Skipping equal values avoids a needless state push, for example when the success value
        // matches the optimistic flag.
        if (info.isBookmarked == bookmarked) return
        val updated = info.copy(isBookmarked = bookmarked)
        // A new state is built, so any error message not passed in is cleared.
        val newSections = LoadingItemsFactory.replaceAt(sections, index, updated)
        setState(
            ExhibitorViewState(
                currentState().exhibitor.copy(sections = newSections),
                errorMessage = errorMessage
            )
        )
    }

    private fun updateMeeting(meeting: BookedMeeting) {
        val sections = sections
        val item = MeetingItem(meeting)
        // Replaces a meeting item by id; if no item has that id the list is unchanged and no
        // meeting is added.
        val replaced = sections.map { existing ->
            if (existing is MeetingItem && existing.meeting.id == meeting.id) {
                item
            } else {
                existing
            }
        }
        setState(ExhibitorViewState(currentState().exhibitor.copy(sections = replaced)))
    }

    /**
     * Every category section is rebuilt, and a product with the same id is replaced in each
     * category that holds it. The error message is cleared.
     */
    private fun updateProduct(product: Product) {
        updateState(
            currentState().clone(
                errorMessage = null,
                exhibitor = currentState().exhibitor.copy(
                    sections = sections.map { s ->
                        if (s is CategorySection) {
                            CategorySection(
                                s.category.copy(
                                    products = s.category.products.map { p ->
                                        if (p.id == product.id) product else p
                                    }
                                )
                            )
                        } else {
                            s
                        }
                    }
                )
            )
        )
    }

    private fun onProgramUpdated(program: Program) {
        // Works only when a program section is present; otherwise the update is dropped.
        val programSection = sections.find { it is ProgramSection } as? ProgramSection ?: return
        val programList = programSection.program.program.map {
            if (it is Program && it.id == program.id) {
                program
            } else {
                it
            }
        }
        // The program card is copied with the new program list in place of the old one.
        val newProgramSection =
            programSection.copy(
                program = ProgramCard.`copy$default`(programSection.program, null, programList, 0, false, null, 29, null)
            )
        // Program sections are swapped for the rebuilt one, and all other sections keep their
        // place.
        val sections = sections.map {
            if (it is ProgramSection) {
                newProgramSection
            } else {
                it
            }
        }
        updateState(
            currentState().clone(
                exhibitor = currentState().exhibitor.copy(sections = sections)
            )
        )

    }

    /**
     * Replaces the exhibitor in the linked exhibitor sections of the state
     */
    private fun updateExhibitor(exhibitor: Exhibitor) {
        val sections = sections
        // Non-linked sections pass through unchanged; each linked section is rebuilt, with a
        // matching exhibitorId replaced in every list that holds it.
        val replaced = sections.map { section ->
            if (section !is LinkedExhibitorSection) return@map section
            val exhibitorList = section.linkedExhibitors.exhibitors.map { linkedExhibitor ->
                if (linkedExhibitor is Exhibitor && linkedExhibitor.exhibitorId == exhibitor.exhibitorId) {
                    exhibitor
                } else {
                    linkedExhibitor
                }
            }
            LinkedExhibitorSection(
                section.linkedExhibitors.copy(exhibitors = exhibitorList)
            )
        }
        updateState(
            currentState().clone(
                errorMessage = null,
                exhibitor = currentState().exhibitor.copy(sections = replaced)
            )
        )
    }

    private fun onProgramBookmarkError(thr: Throwable) {
        Timber.e(thr, "Error attending session!")
        val error = errorMapper.getErrorMessage(thr)
        updateState(currentState().clone(errorMessage = error), thr)
    }

    private fun onExhibitorError(thr: Throwable) {
        Timber.e(thr, "Error fetching exhibitor data!")
        val error = errorMapper.getErrorMessage(thr)
        updateState(
            ExhibitorViewState(
                isFreshData = false,
                exhibitor = currentState().exhibitor.copy(sections = withoutSectionTypes(PlaceholderSection::class.java)),
                errorMessage = error
            )
        )
    }

    private fun onMeetingCancelError(thr: Throwable) {
        Timber.e(thr, "Error cancelling meeting!")
        val error = errorMapper.getErrorMessage(thr)
        updateState(
            currentState().clone(
                errorMessage = error
            )
        )
    }

    /**
     * Used by attend and decline; only the error message changes, and the sections stay as they
     * were.
     */
    private fun onError(thr: Throwable) {
        Timber.e(thr)
        val error = errorMapper.getErrorMessage(thr)
        setState(
            currentState().clone(
                errorMessage = error
            )
        )
    }

    /** The exhibitor's member the user talks to and meets: its first member who is a user. */
    var contactUserId: String? = null
        private set

    /** Only a signed-in user bookmarks. */
    fun isBookmarkingEnabled(): Boolean = sessionManager.isLoggedIn

    /** The bookmark hint is shown to every user who can bookmark. */
    fun isExhibitorHintEnabled(): Boolean = true

    /**
     * Bookmarking a meeting item sends an attend request for its meeting.
     */
    fun bookmarkMeeting(meeting: MeetingItem) {
        attendMeeting(meeting.meeting)
    }

    /** A meeting was chosen in the meeting dialog: the page reloads its meetings. */
    fun selectMeeting(meetingId: String) {
        Timber.d("Selected meeting, id=$meetingId")
        // Reloading the exhibitor brings the chosen meeting into the rebuilt sections.
        refresh()
    }

    fun trackAdClicked(adId: String) {
        dravonoAnalytics.trackAdClicked(requireEventId(), exhibitorId, adId)
    }

    /**
     * Uses the passed id, not the stored one.
     */
    fun trackSlotsDisplayed(exhibitorId: String) {
        dravonoAnalytics.trackSlotsDisplayed(requireEventId(), exhibitorId)
    }

    fun trackVideoDisplayed() {
        dravonoAnalytics.trackVideoDisplayed(requireEventId(), exhibitorId)
    }

    fun getExhibitorId(): String = exhibitorId
    fun getExhibitorName(): String? = exhibitorName

    /**
     * Read fresh from the current state on each access, so methods copy it into a local value to
     * work on one consistent list.
     */
    private val sections: List<ExhibitorSectionItem>
        get() = currentState().exhibitor.sections

    /**
     * Classes are compared exactly, so subclasses of a listed type stay. For example, with
     * placeholder, info and placeholder, passing PlaceholderSection leaves only info.
     */
    private fun withoutSectionTypes(vararg types: Class<*>): List<ExhibitorSectionItem> =
        types.fold(sections.asSequence()) { acc, item -> acc.filter { it.javaClass != item } }
            .toList()
}
