/*
 * Loads pages of programs linked to one program id, merges them into a single list grouped by
 * program type, and keeps their bookmark flags in sync. nextPageObservable fetches each page using
 * programId and nextCursor, and mergeItems folds each page into the current list. onLoadNextStart
 * appends skeleton placeholders, which mergeItems or onPageError remove. Both local bookmark
 * toggles and bookmark change events from eventsRepository end in onProgramUpdated, which swaps in
 * the updated Program by id.
 */
package com.dravono.apps.android.ui.program.linked

import android.content.Context
import com.dravono.apps.android.sparkchange.R
import com.dravono.apps.android.util.LoadingItemsFactory
import app.common.android.base.utils.nullIfEmpty
import com.dravono.apps.core.data.toPagedResult
import com.dravono.apps.core.data.model.PagedResult
import app.program.card.Program
import app.program.card.ProgramHeader
import app.program.card.ProgramItem
import app.program.card.SkeletonLoader
import app.program.card.ToggleProgramBookmark
import com.dravono.apps.core.ui.base.list.ListViewState
import com.dravono.apps.core.ui.base.list.PagedViewModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.subscribeBy
import timber.log.Timber

class LinkedProgramsPresenter(
    private val bookmarkProgramUseCase: ToggleProgramBookmark,
    private val context: Context
) : PagedViewModel<ProgramItem, ListViewState<ProgramItem>>() {

    override fun getInitialState() = ListViewState<ProgramItem>(emptyList())
    /**
     * Must be assigned before the first page is requested, because nextPageObservable reads it and
     * an unset lateinit throws.
     */
    lateinit var programId: String

    /**
     * Old headers are dropped with the non-program items and rebuilt here, so repeated merges
     * never stack headers. Every item in new must be a Program, or the cast in groupBy throws.
     */
    override fun mergeItems(current: List<ProgramItem>, new: List<ProgramItem>): List<ProgramItem> {
        val merged = ArrayList<ProgramItem>()

        //Drop loaders and non-program items from the current list
        //Append the entire new list
        //Remove duplicates and group the merged items by type
        current
            .asSequence()
            .filterNot { it is SkeletonLoader }
            .filter { it is Program }
            .plus(new)
            .distinctBy { it.getDistinctBy() }
            .groupBy {
                (it as Program).type.nullIfEmpty()
            }
            .run {
                // groupBy keeps groups in first-seen order. For example, types "A" and "" give
                // keys "A" and null, so size is 2 and each group gets a header ("A", then the
                // common_others string). With a single group, no headers are added.
                val isMultipleCategories = size > 1
                forEach { entry ->
                    when {
                        entry.key != null && isMultipleCategories -> merged.add(ProgramHeader(entry.key!!))
                        isMultipleCategories -> merged.add(ProgramHeader(context.getString(R.string.common_others)))
                    }
                    merged.addAll(entry.value)
                }
            }
        return merged
    }

    fun toggleBookmark(program: Program) {
        // The use case runs on ioScheduler. Each emitted Program replaces its matching list item,
        // and any error is turned into a message on the state.
        addDisposable(
            bookmarkProgramUseCase.toggleBookmark(program)
                .subscribeOn(ioScheduler)
                .subscribeBy(
                    onError = ::onProgramBookmarkError,
                    onNext = ::onProgramUpdated
                )
        )
    }

    private fun onProgramUpdated(program: Program) {
        // Items are matched by id. If none matches, the list is unchanged, but the state is still
        // rewritten with the error cleared.
        val mergedProgramsList = currentState.items.map { item ->
            return@map if (item is Program && item.id == program.id) {
                program
            } else {
                item
            }
        }
        updateState(currentState.copy(mergedProgramsList, currentState.isRefreshing, null))
    }

    private fun onProgramBookmarkError(cause: Throwable) {
        Timber.d(cause, "Error bookmarking program!")

        val toastError = errorMapper.getErrorMessage(cause)
        // The list and refresh flag are kept and only the error message is set.
        updateStateWithError(currentState.copy(currentState.items, currentState.isRefreshing, toastError), cause)
    }

    private fun onProgramBookmarked(result: Pair<String, Boolean>) {
        val (programId: String, isBookmarked: Boolean) = result
        // Events for programs not in the current list are ignored.
        val program = currentState.items
            .filterIsInstance<Program>()
            .firstOrNull { it.id == programId }

        if (program != null) {
            val newProgram = Program.`copy$default`(program, null, null, null, null, null, isBookmarked, null, null, null, 0, 0, null, false, null, null, false, 65503, null)
            onProgramUpdated(newProgram)
        }
    }

    fun subscribeToBookmarks() {
        // Clears any loaded items before listening, so call this before pages are loaded.
        updateState(ListViewState(emptyList()))
        addDisposable(eventsRepository.programBookmarkChanges()
            .subscribeBy(onNext = ::onProgramBookmarked))
    }

    override fun notifyItemsInserted(positionStart: Int, itemCount: Int) {
    }

    /**
     * Replaces the whole list and resets the refresh and error fields to their defaults.
     */
    override fun submitItems(items: List<ProgramItem>) {
        updateState(ListViewState(items))
    }

    override fun nextPageObservable(): Observable<PagedResult<ProgramItem>> {
        val repository = eventsRepository
        return repository.getLinkedPlannings(programId, nextCursor)
            .map { data ->
                val plannings = data.plannings
                val pageInfo = plannings.pageInfo.fragments.pageInfoBis
                // Every node becomes a Program, which is what the cast in mergeItems relies on.
                val nodes = plannings.nodes.map { node ->
                    Program.from(node.fragments.programBasicInfo) as ProgramItem
                }
                toPagedResult(pageInfo, nodes, plannings.totalCount)
            }
    }

    override fun onLoadNextStart() {
        super.onLoadNextStart()
        val items = currentState.items + LoadingItemsFactory.create(SkeletonLoader.INSTANCE, 7)
        // Seven skeleton placeholders are added while the next page loads; mergeItems later drops
        // them when real items arrive.
        updateState(ListViewState(items, isRefreshing))
    }

    override fun onPageError(cause: Throwable) {
        Timber.d(cause, "Error fetching linked programs next page")
        val error = errorMapper.getErrorMessage(
            cause
        )
        // Removes the placeholders added by onLoadNextStart and sets refreshing to false.
        val filtered = currentState.items.filterNot { it is SkeletonLoader }

        //Display items without the loader
        //Update the error field
        updateState(ListViewState(filtered, false, error))
    }
}
