/*
 * Loads an exhibitor's program in pages of 30 and keeps a flat list of programs grouped under date
 * headers, with skeleton placeholders shown while a page loads. The base ListViewModel drives the
 * paging: onLoadNextStart appends skeletons, nextPageObservable fetches the page, mergeItems
 * rebuilds the grouped list, and onPageError strips the skeletons and records a message. Bookmark
 * changes arrive by two paths, the repository's change stream and the toggle use case, and both
 * end in onProgramUpdated, which swaps the matching Program in the current state. exhibitorId must
 * be set before any page is requested.
 */
package com.dravono.apps.android.ui.exhibitor.program

import android.content.Context
import app.program.card.Program
import app.program.card.ProgramHeader
import app.program.card.ProgramItem
import app.program.card.SkeletonLoader
import app.program.card.ToggleProgramBookmark
import com.dravono.apps.android.coreapi.fragment.ProgramBasicInfo
import com.dravono.apps.android.util.LoadingItemsFactory
import com.dravono.apps.core.data.model.PagedResult
import com.dravono.apps.core.ui.base.list.ListViewModel
import com.dravono.apps.core.ui.base.list.ListViewState
import com.dravono.apps.core.ui.utils.date.DateFormatters as DateFormatterFactory
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import timber.log.Timber

class ExhibitorProgramViewModel(context: Context, private val bookmarkProgramUseCase: ToggleProgramBookmark) :
        ListViewModel<ProgramItem>() {

    /**
     * Must be assigned before nextPageObservable runs; it is read on every page request.
     */
    lateinit var exhibitorId: String

    /**
     * The formatted day string serves as both the grouping key and the header text, so programs
     * that format to the same day share one header.
     */
    private val dateFormatter = DateFormatterFactory.create(context, "EEE, MMM dd")

    /**
     * Kept so that observeBookmarks can tell whether a live subscription already exists.
     */
    private var bookmarksDisposable: Disposable? = null

    /**
     * Starts with an empty item list.
     */
    private val pagingState = ListViewState<ProgramItem>(emptyList())
    override fun getInitialState() = pagingState

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // region Real Time Bookmark update
    ////////////////////////////////////////////////////////////////////////////////////////////////

    fun observeBookmarks() {
        // Returns early only while a subscription is live; a null or disposed one falls through
        // and a new subscription is made, which is also registered through addDisposable.
        if (bookmarksDisposable?.isDisposed == false) return
        val disposable = eventsRepository.programBookmarkChanges()
            .subscribeBy(onNext = ::onProgramBookmarked)
        bookmarksDisposable = disposable
        addDisposable(disposable)
    }

    /**
     * Receives a pair of program id and new bookmark flag; only the first loaded Program with that
     * id is updated, and ids that are not loaded are ignored.
     */
    private fun onProgramBookmarked(tuple: Pair<String, Boolean>) {
        val (tupleId, tupleIsBookmarked) = tuple
        val programToUpdate = getState().items
            .asSequence()
            .filterIsInstance<Program>()
            .firstOrNull { it.id == tupleId }

        programToUpdate?.let {
            // Builds a copy of the program whose only change is the streamed bookmark flag.
            onProgramUpdated(Program.`copy$default`(it, null, null, null, null, null, tupleIsBookmarked, null, null, null, 0, 0, null, false, null, null, false, 65503, null))
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // endregion
    ////////////////////////////////////////////////////////////////////////////////////////////////

    // Programs are grouped by their formatted start day, each group preceded by a date header.
    override fun mergeItems(current: List<ProgramItem>, new: List<ProgramItem>) =
        (current.asSequence() + new)
                .distinctBy { it.distinctBy }
                .mapNotNull { it as? Program }
                .groupBy { dateFormatter.format(it.beginsAt) }
                .map { entry ->
                    val date = entry.key
                    // Each group becomes its header followed by its programs. Old headers and
                    // skeletons were dropped by the cast above, so headers are rebuilt on every
                    // merge. groupBy keeps days in the order they first appear: items on days A,
                    // B, A give header A with two programs, then header B.
                    val items = entry.value

                    val formattedDate = date
                    val header = ProgramHeader(formattedDate)
                    val list = mutableListOf<ProgramItem>(header)
                    list.addAll(items)
                    list
                }
                .flatten()
                .toList()

    /**
     * Requests up to 30 items after the current cursor and converts each result into a Program.
     */
    override fun nextPageObservable(): Observable<PagedResult<ProgramItem>> =
        eventsRepository.getExhibitorProgram(
            exhibitorId,
            nextCursor,
            30
        )
            .map { it.map { Program.from(it) as ProgramItem } }

    /**
     * Keeps the loaded content, removes any skeletons, clears the loading flag and shows the
     * mapped error message.
     */
    override fun onPageError(throwable: Throwable) {
        Timber.d(throwable, "Error fetching members next page")
        val userMessage = errorMapper.getErrorMessage(throwable)

        val filteredContent = getState().items.filterNot { it is SkeletonLoader }

        updateState(
            ListViewState(
                filteredContent,
                false,
                userMessage
            )
        )
    }

    /**
     * Appends skeletons only if the list does not already end with one, so repeated starts do not
     * pile them up: 7 when isLoading() is true, otherwise 1.
     */
    override fun onLoadNextStart() {
        super.onLoadNextStart()
        val previousList = getState().items

        val lastItem = previousList.lastOrNull()
        val newItems = if (lastItem !is SkeletonLoader) {
            val skeletonsCount = if (isLoading()) 7 else 1

            val skeletons = LoadingItemsFactory.create<ProgramItem>(SkeletonLoader.INSTANCE, skeletonsCount)
            val content = previousList + skeletons

            content
        } else {
            previousList
        }

        updateState(ListViewState(newItems, isLoading()))
    }

    /**
     * Left empty, so no insertion notices are sent from here.
     */
    override fun notifyItemsInserted(removedIndex: Int, itemCount: Int) = Unit

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // region Bookmarking program
    ////////////////////////////////////////////////////////////////////////////////////////////////

    fun bookmarkProgram(program: Program) {
        addDisposable(
            bookmarkProgramUseCase.toggleBookmark(program)
                .subscribeOn(ioScheduler)
                .subscribeBy(onError = ::onProgramBookmarkError, onNext = ::onProgramUpdated)
        )
    }

    /**
     * Replaces every Program with a matching id, keeps isRefreshing as it is and clears any error
     * message.
     */
    private fun onProgramUpdated(newProgram: Program) {
        val oldContent = getState().items
        val newContent = oldContent.map {
            if (it is Program && it.id == newProgram.id) {
                newProgram
            } else {
                it
            }
        }
        updateState(getState().copy(newContent, getState().isRefreshing, null))
    }

    /**
     * Leaves the items unchanged and hands both the message and the throwable to
     * updateStateWithError.
     */
    private fun onProgramBookmarkError(error: Throwable) {
        Timber.d(error, "Error bookmarking program!")
        val errorMessage = errorMapper.getErrorMessage(error)
        updateStateWithError(getState().copy(getState().items, getState().isRefreshing, errorMessage), error)
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // endregion
    ////////////////////////////////////////////////////////////////////////////////////////////////
}
