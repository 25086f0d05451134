/*
 * Shows a channel's details next to its room. The channel id from the arguments goes to
 * ChatDetailPresenter when the view is created, and the details reload on every onStart. render
 * takes the header and the session card out of the state's rows. The adapter's callbacks send
 * bookmark toggles to the presenter and carousel opens to the host's ChatNavigator.
 */
package com.dravono.apps.feature.chat.chatroom.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.coloring.AppColoring
import app.program.card.Program
import app.program.card.ProgramAdapter
import com.dravono.apps.android.sparkchange.R
import com.dravono.apps.core.ui.adapter.exhibitor.ExhibitorItem
import com.dravono.apps.core.ui.base.BaseActivity
import com.dravono.apps.core.ui.base.BaseFragment
import com.dravono.apps.feature.chat.ChatNavigator
import com.dravono.apps.feature.chat.chatroom.items.ChatHeaderItem
import com.dravono.apps.feature.chat.chatroom.items.ProgramCardItem

/**
 * A channel's details, opened from its room: the channel's name and description, and the sessions
 * it is linked to; a session's bookmark toggles, a tap opens the sessions' carousel on it.
 */
class ChatDetailFragment : BaseFragment<ChatDetailState, ChatDetailPresenter>(), ProgramAdapter.ProgramAdapterListener {

    private val adapter = ProgramAdapter(this, false)
    /**
     * The view references are nullable and are cleared in onDestroyView, so none outlives the
     * view.
     */
    private var name: TextView? = null
    private var description: TextView? = null
    private var message: TextView? = null

    override fun createViewModel(): ChatDetailPresenter =
        ViewModelProviders.of(this, viewModelFactory).get(ChatDetailPresenter::class.java)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_chat_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        name = view.findViewById(R.id.chatDetailName)
        description = view.findViewById(R.id.chatDetailDescription)
        message = view.findViewById(R.id.chatDetailMessage)
        // The lookup must find the list in fragment_chat_detail; the !! fails otherwise.
        val list = view.findViewById<RecyclerView>(R.id.chatDetailSessions)!!
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        // The argument must exist, and only newInstance puts it there. The presenter gets the id
        // before super.onViewCreated runs.
        viewModel.setChannelId(requireArguments().getString(CHANNEL_ID)!!)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // The details reload each time the fragment starts again, not only once.
        viewModel.loadChatDetails()
    }

    override fun render(state: ChatDetailState) {
        // Only the first header counts. Without one, both texts are cleared to null.
        val header = state.items.filterIsInstance<ChatHeaderItem>().firstOrNull()
        name?.text = header?.name
        description?.text = header?.description
        // Only the first session card's programs are listed; with no card the list is empty.
        adapter.setItems(state.items.filterIsInstance<ProgramCardItem>().firstOrNull()?.card?.program.orEmpty())
        message?.text = state.errorMessage
        // The error line takes no space when there is no error.
        message?.visibility = if (state.errorMessage == null) View.GONE else View.VISIBLE
    }

    override fun applyColoring(coloring: AppColoring) {
        adapter.applyColoring(coloring)
    }

    override fun onProgramFavoriteToggled(program: Program) {
        viewModel.bookmarkProgram(program)
    }

    override fun onProgramCarouselOpen(program: Program, allProgram: List<Program>, indexClicked: Int) {
        // Requires the host to be a BaseActivity whose navigator is a ChatNavigator; any other
        // host fails this cast.
        val navigator = (requireActivity() as BaseActivity<*, *>).navigator as ChatNavigator
        // indexClicked is passed along so the carousel opens on the tapped session within all of
        // them.
        startActivity(navigator.createParticipantsIntent(requireContext(), allProgram, indexClicked))
    }

    override fun onExhibitorClick(exhibitor: ExhibitorItem, allExhibitors: List<ExhibitorItem>, indexClicked: Int) {
    }

    override fun onExhibitorFavoriteClick(exhibitor: ExhibitorItem, isFavorite: Boolean) {
    }

    override fun onDestroyView() {
        name = null
        description = null
        message = null
        super.onDestroyView()
    }

    companion object {
        /**
         * The same key is written by newInstance and read in onViewCreated.
         */
        private const val CHANNEL_ID = "channel_id"

        fun newInstance(channelId: String): ChatDetailFragment =
            ChatDetailFragment().apply { arguments = Bundle().apply { putString(CHANNEL_ID, channelId) } }
    }
}
