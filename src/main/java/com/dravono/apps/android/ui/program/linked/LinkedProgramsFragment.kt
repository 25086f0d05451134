/*
 * Shows the sessions linked to a session through ProgramAdapter and LinkedProgramsPresenter.
 * Bookmark toggles go to the presenter, and a click on a session opens ProgramCarouselActivity.
 * onCreate sets the presenter's programId and then subscribes it to bookmarks, both before the
 * base ListFragment's onCreate runs. The program id comes from a Bundle built by this file's
 * arguments(), whose key is private, so only that function builds arguments this fragment can
 * read.
 */
package com.dravono.apps.android.ui.program.linked

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import app.program.card.Program
import app.program.card.ProgramAdapter
import app.program.card.ProgramItem
import com.dravono.apps.android.ui.program.details.ProgramCarouselActivity
import com.dravono.apps.core.ui.adapter.exhibitor.ExhibitorItem
import com.dravono.apps.core.ui.base.list.ListFragment
import com.dravono.apps.core.ui.base.list.ListViewState
import com.dravono.apps.core.ui.base.recycler.RecyclerAdapter

/**
 * All the sessions linked to a session (nav_program_carousel, linkedPrograms), grouped by type,
 * with their bookmarks; a session opens the carousel of the sessions shown.
 */
class LinkedProgramsFragment : ListFragment<ProgramItem, ListViewState<ProgramItem>, LinkedProgramsPresenter>(),
    ProgramAdapter.ProgramAdapterListener {

    private val adapter = ProgramAdapter(this, false)

    override fun createViewModel(): LinkedProgramsPresenter =
        ViewModelProvider(this, viewModelFactory)[LinkedProgramsPresenter::class.java]

    override fun createAdapter(): RecyclerAdapter<ProgramItem, *> = adapter

    override fun onCreate(savedInstance: Bundle?) {
        // The id is required, and !! throws when the argument is missing or null.
        viewModel.programId = requireArguments().getString(ARG_PROGRAM_ID)!!
        viewModel.subscribeToBookmarks()
        super.onCreate(savedInstance)
    }

    override fun onProgramFavoriteToggled(program: Program) {
        // The program is handed to the presenter as it is, and this fragment keeps no bookmark
        // state of its own.
        viewModel.toggleBookmark(program)
    }

    override fun onProgramCarouselOpen(program: Program, allProgram: List<Program>, indexClicked: Int) {
        // The carousel receives the whole list and the index that the adapter reports, so it can
        // page through every listed session and not only the one clicked.
        startActivity(ProgramCarouselActivity.Companion.createCarouselIntent(requireContext(), allProgram, indexClicked))
    }

    override fun onExhibitorClick(exhibitor: ExhibitorItem, allExhibitors: List<ExhibitorItem>, indexClicked: Int) {
    }

    override fun onExhibitorFavoriteClick(exhibitor: ExhibitorItem, isFavorite: Boolean) {
    }

    companion object {
        private const val ARG_PROGRAM_ID = "programId"

        fun arguments(programId: String): Bundle = bundleOf(ARG_PROGRAM_ID to programId)
    }
}
