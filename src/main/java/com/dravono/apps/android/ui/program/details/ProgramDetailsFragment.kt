/*
 * Shows one session as a list of rows on a carousel page, with pull-to-refresh, and turns taps on
 * rows into presenter calls or navigation. The presenter loads the session named by the serialized
 * info argument and delivers ProgramDetailsState to render, which hands the rows to the adapter,
 * stops the refresh spinner and shows any error. Loading starts in onViewCreated only for the
 * initial page, and otherwise in onResume; load does nothing once the presenter already holds a
 * state. A separate roundtable state, observed for the view's lifetime, opens the video room
 * activity when room data arrives.
 */
package com.dravono.apps.android.ui.program.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.coloring.AppColoring
import app.program.card.Program
import app.program.card.ProgramCard
import com.dravono.apps.android.sparkchange.R
import com.dravono.apps.android.ui.exhibitor.ExhibitorsActivity
import com.dravono.apps.android.ui.person.PeopleCarouselActivity
import com.dravono.apps.android.ui.program.details.adapter.ProgramDetailsAdapter
import com.dravono.apps.android.ui.program.details.speakers.SpeakersListFragment
import com.dravono.apps.android.ui.program.linked.LinkedProgramsFragment
import com.dravono.apps.core.data.model.general.Discussion
import com.dravono.apps.core.ui.adapter.exhibitor.ExhibitorItem
import com.dravono.apps.core.ui.adapter.vh.VideoStream
import com.dravono.apps.core.ui.base.carousel.CarouselPageFragment
import com.dravono.apps.core.ui.model.PersonItem
import com.dravono.apps.core.ui.web.web.WebViewActivity
import com.dravono.apps.feature.chat.video.VonageVideoActivity

/**
 * A session's page in the session carousel: its rows from ProgramDetailsPresenter, pull to
 * refresh, register (bookmark), rate, and the sessions and documents it links to.
 */
internal class ProgramDetailsFragment : CarouselPageFragment<ProgramDetailsState, ProgramDetailsPresenter>(),
    ProgramDetailsAdapter.Callbacks {

    /**
     * The argument is read on each access, so after updateInfo rewrites it, this returns the new
     * session; it throws if the argument is missing.
     */
    private val info: SimpleProgramInfo get() = requireArguments().getSerializable(ARG_INFO) as SimpleProgramInfo
    /**
     * The adapter is a fragment field, so it outlives view recreation and keeps this fragment as
     * its callbacks.
     */
    private val adapter = ProgramDetailsAdapter(this)
    /**
     * Nullable because it belongs to the view: it is set in onViewCreated and cleared in
     * onDestroyView, and render skips it while it is null.
     */
    private var swipeRefresh: SwipeRefreshLayout? = null

    /**
     * The presenter is scoped to this fragment, so each carousel page has its own presenter and it
     * survives configuration changes.
     */
    override fun createViewModel(): ProgramDetailsPresenter =
        ViewModelProvider(this, viewModelFactory).get(ProgramDetailsPresenter::class.java)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_program_details, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.requireViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
        // The current coloring is applied before any row binds; later changes arrive through
        // applyColoring.
        adapter.applyColoring(coloringManager.currentColoring)
        swipeRefresh = view.requireViewById<SwipeRefreshLayout>(R.id.swipeRefresh).apply {
            // The spinner is stopped in render when the next state arrives.
            setOnRefreshListener { viewModel.refresh() }
        }
        // the page the carousel opens on loads at once, the others once they are shown
        if (requireArguments().getBoolean(ARG_INITIAL)) load()
        // a joined roundtable opens its video room
        viewModel.stateSubject.observe(viewLifecycleOwner) { state ->
            val room = state.roomData ?: return@observe
            // roomData is cleared before the activity starts, so the next delivery of this state,
            // for example to an observer on a recreated view, returns early instead of opening the
            // room a second time.
            viewModel.stateSubject.value = RoundtableState(false, null)
            startActivity(VonageVideoActivity.createIntentWithParams(requireContext(), room.programId, room.sessionId,
                room.token, room.apiKey, room.backgroundImageUrl, emptyList()))
        }
    }

    /** Shows another session (the playlist's current one) in this page. */
    fun updateInfo(info: SimpleProgramInfo) {
        // Rewriting the argument keeps the info getter, and so the see-all navigation, on the new
        // session. loadProgram then switches the presenter to it, and loadProgramData fetches its
        // data.
        requireArguments().putSerializable(ARG_INFO, info)
        viewModel.loadProgram(info)
        viewModel.loadProgramData(false)
    }

    private fun load() {
        // onResume calls this on every return to the page, and the initial page also calls it from
        // onViewCreated. Without the hasState guard it would subscribe and load again each time.
        if (viewModel.hasState()) return
        viewModel.subscribeToStreams()
        viewModel.loadProgram(info)
        viewModel.loadProgramData(false)
    }

    override fun onResume() {
        super.onResume()
        load()
        // Opens and closes are tracked in pairs: each resume records an open and each pause
        // records a close.
        viewModel.trackProgramOpened()
    }

    override fun onPause() {
        viewModel.trackProgramClosed()
        super.onPause()
    }

    override fun onDestroyView() {
        // Releases the view reference so the fragment holds no view after its view is destroyed.
        swipeRefresh = null
        super.onDestroyView()
    }

    override fun render(state: ProgramDetailsState) {
        adapter.setItems(state.items)
        // Every state, whether or not it carries an error, ends a running pull-to-refresh; an
        // error message is shown as a long toast each time a state with one is rendered.
        swipeRefresh?.isRefreshing = false
        state.errorMessage?.let { Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show() }
    }

    override fun applyColoring(coloring: AppColoring) {
        adapter.applyColoring(coloring)
    }

    // ---- summary: register, roundtable, discussion ----

    override fun onRegisterChanged() {
        viewModel.toggleProgramBookmark()
    }

    override fun onJoinClicked() {
        viewModel.toggleBookmark()
    }

    override fun onDiscussionClick(discussion: Discussion?, videoStream: VideoStream?, imageUrl: String?) {
        // Without a discussion there is nothing to open; the stream and the image URL may still be
        // null.
        discussion ?: return
        NavHostFragment.findNavController(this)
            .navigate(R.id.liveDiscussion, LiveDiscussionArgs(discussion, videoStream, imageUrl).toBundle())
    }

    // ---- the banner video ----

    override fun onPlaybackStarted() {}

    override fun onPlaybackStopped() {}

    override fun onPlayClicked() {}

    // ---- cards ----

    override fun onRateClicked(grade: Int) {
        viewModel.rateProgram(grade)
    }

    /**
     * index is the tapped line's position in the card's full list, which can include header
     * entries; see SectionViewHolder.
     */
    override fun onSectionEntryClicked(section: ProgramSection, index: Int) {
        when (section) {
            is ProgramsSectionWrapper -> {
                val programs = section.card.program.filterIsInstance<Program>()
                // A tap on a header entry returns here. For a list [header, A, B], a tap at index
                // 2 gives B; programs is [A, B], so the carousel opens at indexOf(B) = 1.
                val program = section.card.program[index] as? Program ?: return
                startActivity(ProgramCarouselActivity.Companion.createCarouselIntent(requireContext(), programs, programs.indexOf(program)))
            }
            is DocumentsSectionWrapper -> {
                val document = section.wrapped.documents[index]
                // A document without a URL does nothing when tapped.
                document.url?.let { startActivity(WebViewActivity.LAUNCHER.createIntent(requireContext(), it, document.name, true)) }
            }
            is ExhibitorsSectionWrapper -> {
                val exhibitors = section.section.exhibitors.filterIsInstance<ExhibitorItem>()
                // Same pattern as the session card: headers are skipped, and the position is
                // recomputed within the exhibitors-only list.
                val exhibitor = section.section.exhibitors[index] as? ExhibitorItem ?: return
                startActivity(ExhibitorsActivity.LAUNCHER.createIntentForList(requireContext(), exhibitors, exhibitors.indexOf(exhibitor)))
            }
            is PersonsSectionWrapper -> {
                val people = section.section.items.filterIsInstance<PersonItem>()
                val person = section.section.items[index] as? PersonItem ?: return
                // People open in a carousel that starts at the tapped person's position in the
                // people-only list, for the presenter's event.
                startActivity(PeopleCarouselActivity.createIntent(requireContext(), people, people.indexOf(person), viewModel.eventId))
            }
            is RedirectViewsSectionWrapper -> {
                val link = section.links[index]
                startActivity(WebViewActivity.LAUNCHER.createIntent(requireContext(), link.url, link.title, true))
            }
            else -> Unit
        }
    }

    // ---- the cards of linked and similar sessions ----

    override fun onSeeMore(programCard: ProgramCard) {
        // Looks up the row in the current state that wraps this card and handles it like see-all;
        // if no row matches, the tap does nothing.
        viewModel.currentState.items.filterIsInstance<ProgramsSectionWrapper>().firstOrNull { it.card == programCard }
            ?.let { onSeeAllClicked(it) }
    }

    override fun onProgramListClick(program: Program, allPrograms: List<Program>, position: Int) {
        // position is passed on as it is, so it must index allPrograms.
        startActivity(ProgramCarouselActivity.Companion.createCarouselIntent(requireContext(), allPrograms, position))
    }

    override fun onProgramBookmarkChange(program: Program) {
        viewModel.bookmarkProgram(program)
    }

    override fun onExhibitorClick(exhibitor: ExhibitorItem, allExhibitors: List<ExhibitorItem>, position: Int) {
        startActivity(ExhibitorsActivity.LAUNCHER.createIntentForList(requireContext(), allExhibitors, position))
    }

    override fun onExhibitorBookmarkChange(exhibitor: ExhibitorItem, isBookmarked: Boolean) {
        viewModel.bookmarkExhibitor(exhibitor)
    }

    /**
     * Routes see-all by row kind: session cards go to linked sessions, exhibitor cards to linked
     * exhibitors, and people cards by their tag; any other row, or any other tag, does nothing.
     */
    override fun onSeeAllClicked(section: ProgramSection) {
        if (section is ProgramsSectionWrapper) {
            // Every session card, whatever its header, opens the same list for this session.
            NavHostFragment.findNavController(this).navigate(R.id.linkedPrograms, LinkedProgramsFragment.arguments(info.id))
            return
        }
        if (section is ExhibitorsSectionWrapper) {
            NavHostFragment.findNavController(this).navigate(R.id.linkedExhibitors, ProgramLinkedExhibitorsArgs(info.id).toBundle())
            return
        }
        val destination = when ((section as? PersonsSectionWrapper)?.section?.tag) {
            "speakers" -> R.id.speakersList
            "attendees" -> R.id.attendeesList
            else -> return
        }
        // Speakers and attendees use the same argument bundle and differ only in their
        // destination.
        NavHostFragment.findNavController(this).navigate(destination, SpeakersListFragment.arguments(info.id, viewModel.eventId))
    }

    companion object {
        private const val ARG_INFO = "info"
        private const val ARG_INITIAL = "initial"

        /**
         * This is the only place that writes both argument keys; the info getter and the
         * initial-load check rely on them.
         */
        fun newInstance(info: SimpleProgramInfo, isInitial: Boolean): ProgramDetailsFragment =
            ProgramDetailsFragment().apply { arguments = bundleOf(ARG_INFO to info, ARG_INITIAL to isInitial) }
    }
}
