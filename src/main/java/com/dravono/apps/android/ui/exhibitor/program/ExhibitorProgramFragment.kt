/*
 * Shows one exhibitor's program entries as a paged list: the work is handed to
 * ExhibitorProgramViewModel and drawn through ProgramAdapter. When the fragment attaches, it
 * passes the exhibitor id from its navigation arguments to the view model, starts the bookmark
 * stream, and asks for the first page for the event. The base ListFragment reads the four resource
 * getters for its empty-list and error texts. Adapter callbacks send program bookmark toggles back
 * to the view model, and they open carousel activities for a program or an exhibitor.
 */
package com.dravono.apps.android.ui.exhibitor.program

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.SimpleItemAnimator
import app.program.card.Program
import app.program.card.ProgramAdapter
import app.program.card.ProgramItem
import com.dravono.apps.android.sparkchange.R
import com.dravono.apps.android.ui.exhibitor.ExhibitorFragmentFactory
import com.dravono.apps.android.ui.exhibitor.ExhibitorsActivity
import com.dravono.apps.android.ui.exhibitor.ExhibitorsCarouselFragmentArgs as ExhibitorsCarouselArgs
import com.dravono.apps.android.ui.program.details.ProgramCarouselActivity
import com.dravono.apps.core.ui.adapter.exhibitor.ExhibitorItem
import com.dravono.apps.core.ui.base.list.ListFragment
import com.dravono.apps.core.ui.base.list.ListViewState

class ExhibitorProgramFragment : ListFragment<ProgramItem, ListViewState<ProgramItem>, ExhibitorProgramViewModel>(),
        ProgramAdapter.ProgramAdapterListener {

    /**
     * A single adapter instance, with this fragment as its listener; createAdapter returns this
     * same object.
     */
    private val adapter = ProgramAdapter(this, false)

    /**
     * Lazy, because the arguments bundle can only be read once the fragment has been given it;
     * requireArguments throws if there is none.
     */
    private val args: ExhibitorProgramArgs by lazy {
        ExhibitorProgramArgs.fromBundle(requireArguments())
    }

    private val noResultsTitleRes = R.string.exhibitor_program_no_results_title
    override fun getNoResultsTitle() = noResultsTitleRes

    private val noResultsMessageRes = R.string.exhibitor_program_no_results_message
    override fun getNoResultsMessage() = noResultsMessageRes

    private val errorTitleRes = R.string.exhibitor_program_error_title
    override fun getErrorTitleRes() = errorTitleRes

    private val errorMessageRes = R.string.exhibitor_program_error_message
    override fun getErrorMessageRes() = errorMessageRes

    override fun createViewModel(): ExhibitorProgramViewModel =
        ViewModelProviders.of(this, viewModelFactory)[ExhibitorProgramViewModel::class.java]

    override fun createAdapter() = adapter

    /**
     * The order matters here: exhibitorId is a lateinit that nextPageObservable reads, so it must
     * be set before loadFirstPage, or the first fetch fails with an uninitialized-property error.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModel.exhibitorId = args.exhibitorId
        viewModel.observeBookmarks()
        viewModel.loadFirstPage(args.eventId)
    }

    /**
     * Change animations are turned off, so swapping one Program item after a bookmark flip redraws
     * in place without a cross-fade; if the animator is not a SimpleItemAnimator, the safe cast
     * yields null and nothing changes.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
    }

    override fun onProgramFavoriteToggled(program: Program) = viewModel.bookmarkProgram(program)

    override fun onProgramCarouselOpen(program: Program, allProgram: List<Program>, position: Int) {
        // Returns without doing anything if the fragment is no longer attached to a context.
        val context = context ?: return
        startActivity(ProgramCarouselActivity.Companion.createCarouselIntent(context, allProgram, position))
    }

    override fun onExhibitorClick(exhibitor: ExhibitorItem, allExhibitors: List<ExhibitorItem>, position: Int) {
        val context = context ?: return
        // Every exhibitor id in the tapped list is passed on, so the carousel can page through all
        // of them, starting at position.
        val ids = allExhibitors.map { it.id }.toTypedArray()

        // This reads the args property; the local val declared just below shadows that name for
        // the rest of the method.
        val activityFragmentFactory = ExhibitorFragmentFactory.fromIds(args.eventId, *ids)

        val args = ExhibitorsCarouselArgs.Builder(position, activityFragmentFactory)
            .build()
            .toBundle()
        // The launched screen is tinted with the current primary color.
        val activityIntent = ExhibitorsActivity.LAUNCHER.createIntentWithArgs(context, args, coloringManager.currentColoring.primaryColor)

        startActivity(activityIntent)
    }

    /**
     * Exhibitor bookmark taps are ignored on this screen.
     */
    override fun onExhibitorFavoriteClick(exhibitor: ExhibitorItem, bookmarked: Boolean) = Unit
}
