/*
 * Runs a chat room screen. The presenter's ChatRoomState is rendered into a reversed message list,
 * an error line, the title and the questions button, and each tap or long press on a row goes back
 * to the presenter as an action. On first creation the room's arguments and this fragment go to
 * the presenter through joinChannelCall, and a state carrying call data not yet opened starts the
 * call screen. Scrolling to the oldest row asks for the next page. Picked attachments come back
 * through onActivityResult, questions and details replace this fragment in its container, and a
 * left channel finishes the activity.
 */
package com.dravono.apps.feature.chat.chatroom

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dravono.apps.android.sparkchange.R
import com.dravono.apps.core.ui.base.BaseFragment
import com.dravono.apps.android.chatapi.type.ChannelType
import com.dravono.apps.feature.chat.EmojiReactions
import com.dravono.apps.feature.chat.chatroom.question.QuestionFragment
import com.dravono.apps.feature.chat.chatroom.detail.ChatDetailFragment
import com.dravono.apps.feature.chat.VideoCallRoomActivity
import com.dravono.apps.feature.chat.video.VonageVideoActivity
import com.dravono.apps.feature.chat.chatroom.channel.ChatRoomChannelPresenter
import com.dravono.apps.feature.chat.chatroom.channel.ChatRoomState
import com.dravono.apps.feature.chat.chatroom.model.ChatItem
import com.dravono.apps.feature.chat.chatroom.model.ChatMessage
import com.dravono.apps.feature.chat.chatroom.model.DateSeparator
import com.dravono.apps.feature.chat.chatroom.model.FileMessage
import com.dravono.apps.feature.chat.chatroom.model.ImageMessage
import com.dravono.apps.feature.chat.chatroom.model.MessageWithMentions
import com.dravono.apps.feature.chat.chatroom.model.QuestionCardinality
import com.dravono.apps.feature.chat.chatroom.model.QuestionMessage
import com.dravono.apps.feature.chat.chatroom.model.SendStatus
import com.dravono.apps.feature.chat.chatroom.model.VideoCallJoinData
import com.dravono.apps.feature.chat.chatroom.model.VideoCallMessage
import java.io.Serializable

/**
 * What a chat room opens on: the channel, person or exhibitor id, the event, the exhibitor's
 * contact, the title, and how the room is shown.
 */
data class ChatRoomArgs(
    val id: String,
    val eventId: String? = null,
    val contactUserId: String? = null,
    val name: String? = null,
    val focusInput: Boolean = false,
    val isExhibitor: Boolean = false,
    val isChannel: Boolean = false,
    val isEmbedded: Boolean = false
) : Serializable

/**
 * A chat room: its messages latest first (at the bottom) with day separators, older ones loaded
 * as the top shows, and the field to write a message; a message that failed to send is sent again
 * on a tap, a long press offers the reactions, a question's vote and deleting one's own message.
 * An image or a file picked
 * with the system's content picker is sent. Leaving the channel closes the room; a Q&A channel shows its questions on a button, any channel its details. The call button starts a video call in the channel, a tap
 * on a call that has not ended joins it; either opens the call.
 */
class ChatRoomFragment : BaseFragment<ChatRoomState, ChatRoomChannelPresenter>(), ChatCommunicator {

    /**
     * Made with the fragment, so it outlives a view recreation and keeps its last rows until the
     * next render.
     */
    private val adapter = ChatRoomAdapter({ message -> onMessageClicked(message) }, { message -> showActions(message) })
    private var message: TextView? = null
    private var title: TextView? = null
    private var questions: View? = null
    private var currentUserId: String? = null
    private var openedCall: VideoCallJoinData? = null
    private var input: EditText? = null

    /**
     * Read from the bundle on each access; ChatRoomArgs is Serializable, so newInstance can store
     * it there.
     */
    private val args: ChatRoomArgs get() = requireArguments().getSerializable(ARGS) as ChatRoomArgs

    override fun createViewModel(): ChatRoomChannelPresenter =
        ViewModelProviders.of(this, viewModelFactory).get(ChatRoomChannelPresenter::class.java)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_chat_room, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        message = view.findViewById(R.id.chatRoomMessage)
        input = view.findViewById(R.id.chatRoomInput)
        title = view.findViewById(R.id.chatRoomTitle)
        title?.text = args.name
        questions = view.findViewById(R.id.chatRoomQuestions)
        questions?.setOnClickListener { openQuestions(view) }
        view.findViewById<View>(R.id.chatRoomDetails)!!.setOnClickListener { openDetails(view) }
        view.findViewById<View>(R.id.chatRoomLeave)!!.setOnClickListener { viewModel.leaveChannel() }
        view.findViewById<View>(R.id.chatRoomCall)!!.setOnClickListener {
            if (viewModel.canStartCall()) viewModel.createVideoCallRoom()
        }
        val list = view.findViewById<RecyclerView>(R.id.chatRoomMessages)!!
        // Reversed layout: position 0, the latest message, sits at the bottom, and the oldest rows
        // have the highest positions.
        val layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, true)
        list.layoutManager = layoutManager
        list.adapter = adapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // A dy below zero is a scroll toward older rows; while the last position is
                // visible the top of the history is reached, and every such scroll event asks for
                // the next page.
                if (dy < 0 && layoutManager.findLastVisibleItemPosition() >= adapter.itemCount - 1) {
                    viewModel.loadNextPage()
                }
            }
        })
        view.findViewById<View>(R.id.chatRoomAttach)!!.setOnClickListener { pickAttachment() }
        view.findViewById<View>(R.id.chatRoomSend)!!.setOnClickListener {
            // Sent with no mentions; the field empties right away, whatever the outcome of the
            // send.
            viewModel.sendMessageWithMentions(input?.text.toString(), emptyList())
            input?.setText("")
        }
        super.onViewCreated(view, savedInstanceState)
        // This runs only on first creation; a recreated view takes the already opened call from
        // the state, so render does not start it again.
        if (savedInstanceState == null) {
            viewModel.joinChannelCall(args.id, args.eventId, args.name, args.isChannel, this)
        } else {
            openedCall = viewModel.currentState?.videoCallJoinData
        }
    }

    override fun render(state: ChatRoomState) {
        // A left channel ends the screen, and nothing else is drawn.
        if (state.channelLeft) {
            activity?.finish()
            return
        }
        // A state without a user id keeps the last one known, so own messages stay marked.
        currentUserId = state.currentUserId ?: currentUserId
        // Data-class comparison: the call starts only for join data that differ from the data last
        // opened.
        state.videoCallJoinData?.takeIf { it != openedCall }?.let { openCall(it) }
        adapter.submit(state.items, currentUserId)
        val text = state.errorMessage
        message?.text = text
        message?.visibility = if (text == null) View.GONE else View.VISIBLE
        // The button shows only for livestream channels.
        questions?.visibility = if (state.channelInfo?.type == ChannelType.LIVESTREAM) View.VISIBLE else View.GONE
        // A title given in the arguments is kept; otherwise the channel's name fills it in once it
        // arrives.
        if (args.name == null) {
            state.channelInfo?.name?.let { title?.text = it }
        }
    }

    private fun onMessageClicked(message: ChatMessage) {
        // A failed send is retried before anything else; a call message joins only while the call
        // has not ended, and other taps do nothing.
        if (message.status == SendStatus.SENDING_ERROR) {
            viewModel.resendMessage(message)
        } else if (message is VideoCallMessage && !message.hasEnded) {
            viewModel.joinVideoCallRoom(message.videoCallJoinData.id)
        }
    }

    /**
     * Shows the channel's questions in the room's place (back returns to the room).
     */
    private fun openQuestions(view: View) {
        // Nothing happens until the state knows the channel's id.
        val channelId = viewModel.currentState?.channelInfo?.id ?: return
        // The container is found as the parent view's id, so this fragment's view must sit
        // directly in the container it was added to.
        parentFragmentManager.beginTransaction()
            .replace((view.parent as ViewGroup).id, QuestionFragment.newInstance(channelId))
            .addToBackStack(null)
            .commit()
    }

    /**
     * Offers an image or a file to send, picked by the system's content picker.
     */
    private fun pickAttachment() {
        AlertDialog.Builder(requireContext())
            .setItems(arrayOf(getString(R.string.chat_attach_image), getString(R.string.chat_attach_file))) { _, which ->
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .setType(if (which == 0) "image/*" else "*/*")
                // The request code records the choice, 0 being the image entry, so
                // onActivityResult knows which send to call.
                startActivityForResult(intent, if (which == 0) PICK_IMAGE else PICK_FILE)
            }
            .show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick, or one without a URI, sends nothing; unknown request codes are
        // ignored.
        val uri = data?.data?.takeIf { resultCode == Activity.RESULT_OK }?.toString() ?: return
        when (requestCode) {
            PICK_IMAGE -> viewModel.sendImage(uri)
            PICK_FILE -> viewModel.sendFile(uri)
        }
    }

    /**
     * Shows the channel's details in the room's place (back returns to the room).
     */
    private fun openDetails(view: View) {
        val channelId = viewModel.currentState?.channelInfo?.id ?: return
        parentFragmentManager.beginTransaction()
            .replace((view.parent as ViewGroup).id, ChatDetailFragment.newInstance(channelId))
            .addToBackStack(null)
            .commit()
    }

    /**
     * Opens the joined call: a Vonage session on the call screen, a web room on its page.
     */
    private fun openCall(call: VideoCallJoinData) {
        // Recorded before the intent is built, so join data without a usable target is not retried
        // on each render.
        openedCall = call
        val context = requireContext()
        // The native call screen needs all three of session id, token and API key; otherwise the
        // call's page opens, and without a URL nothing starts.
        val intent = if (call.sessionId != null && call.token != null && call.apiKey != null) {
            VonageVideoActivity.createIntentWithParams(context, call.id, call.sessionId, call.token, call.apiKey, null,
                viewModel.getParticipants())
        } else {
            val url = call.url ?: return
            VideoCallRoomActivity.launcher.newIntent(context, url, call.id)
        }
        startActivity(intent)
    }

    /**
     * The actions on a message: the reactions, a vote on a question, and deleting one's own.
     */
    private fun showActions(message: ChatMessage) {
        // Reactions without an emoji are left out, so the indices below reactions.size map one to
        // one onto the reaction names sent.
        val reactions = REACTIONS.filter { EmojiReactions.INSTANCE.findEmoji(it) != null }
        // Example: with all four emoji found on one's own question, the reactions take entries 0
        // to 3, the vote entry is 4 and delete is 5.
        val actions = reactions.map { EmojiReactions.INSTANCE.findEmoji(it) } +
            listOfNotNull(
                (message as? QuestionMessage)?.let { getString(if (it.isVoted) R.string.chat_unvote else R.string.chat_vote) },
                getString(R.string.chat_delete).takeIf { message.sender.id == currentUserId }
            )
        AlertDialog.Builder(requireContext())
            .setItems(actions.toTypedArray()) { _, which ->
                when {
                    which < reactions.size -> viewModel.reactToMessage(message, reactions[which])
                    // Delete is found by its label; any other entry past the reactions can only be
                    // the vote, which is present only for questions.
                    actions[which] == getString(R.string.chat_delete) -> viewModel.deleteMessage(message)
                    else -> viewModel.toggleVote(message as QuestionMessage)
                }
            }
            .show()
    }

    override fun onDestroyView() {
        // The views go with the view, while the adapter and openedCall stay with the fragment.
        message = null
        title = null
        questions = null
        input = null
        super.onDestroyView()
    }

    companion object {
        private const val ARGS = "args"
        private val REACTIONS = listOf("+1", "-1", "clap", "green_heart")
        private const val PICK_IMAGE = 1
        private const val PICK_FILE = 2

        fun newInstance(args: ChatRoomArgs): ChatRoomFragment =
            ChatRoomFragment().apply { arguments = Bundle().apply { putSerializable(ARGS, args) } }
    }
}

/**
 * The chat room's rows: messages, day separators and the loading row.
 */
class ChatRoomAdapter(
    private val onMessageClicked: (ChatMessage) -> Unit,
    private val onMessageLongClicked: (ChatMessage) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items: List<ChatItem> = emptyList()
    private var currentUserId: String? = null
    private var openedCall: VideoCallJoinData? = null

    fun submit(rows: List<ChatItem>, userId: String?) {
        items = rows
        currentUserId = userId
        // Every submit rebinds all rows, with no diffing.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * Anything that is neither a message nor a separator gets the loading row.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is ChatMessage -> TYPE_MESSAGE
        is DateSeparator -> TYPE_SEPARATOR
        else -> TYPE_LOADING
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val layout = when (viewType) {
            TYPE_MESSAGE -> R.layout.item_chat_message
            TYPE_SEPARATOR -> R.layout.item_chat_separator
            else -> R.layout.item_chat_loading
        }
        // The holder keeps no view references, so binding looks the views up each time.
        return object : RecyclerView.ViewHolder(inflater.inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        // View types keep the message, separator and loading layouts apart, so a holder is only
        // bound to its own kind.
        when (val item = items[position]) {
            is DateSeparator -> view.findViewById<TextView>(R.id.chatSeparatorLabel)!!.text = item.label
            is ChatMessage -> {
                bindMessage(view, item)
                view.setOnClickListener { onMessageClicked(item) }
                // Returning true consumes the long press, so no click follows it.
                view.setOnLongClickListener { onMessageLongClicked(item).let { true } }
            }
            else -> Unit
        }
    }

    private fun bindMessage(view: View, message: ChatMessage) {
        val context = view.context
        // Before the first state with a user id, currentUserId is null and no message counts as
        // one's own.
        val own = message.sender.id == currentUserId
        val sender = view.findViewById<TextView>(R.id.chatMessageSender)!!
        // A sender's run shows the name once, on its first message.
        sender.text = message.sender.displayName
        sender.visibility = if (!own && message.cardinality in listOf(QuestionCardinality.SINGLE, QuestionCardinality.TOP)) View.VISIBLE else View.GONE
        view.findViewById<TextView>(R.id.chatMessageText)!!.text = when (message) {
            is MessageWithMentions -> message.text
            is QuestionMessage -> message.text
            is ImageMessage -> message.fileName
            is FileMessage -> message.fileName ?: message.uri
            is VideoCallMessage -> context.getString(if (message.hasEnded) R.string.video_call_ended else R.string.chat_video_call)
        }
        val status = view.findViewById<TextView>(R.id.chatMessageStatus)!!
        status.text = when (message.status) {
            SendStatus.SENDING -> context.getString(R.string.chat_message_sending)
            SendStatus.SENDING_ERROR -> context.getString(R.string.chat_message_failed)
            else -> null
        }
        // Only messages that are sending or failed show a status; the others hide it.
        status.visibility = if (status.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        val reactions = view.findViewById<TextView>(R.id.chatMessageReactions)!!
        // Example: a question with score 3 and two claps shows the vote line, then the clap emoji
        // with 2, joined by two spaces; names without an emoji show as written.
        val votes = (message as? QuestionMessage)?.let { listOf("▲ ${it.score}") }.orEmpty()
        reactions.text = (votes + message.data.reactions.map { "${EmojiReactions.INSTANCE.findEmoji(it.name) ?: it.name} ${it.count}" })
            .joinToString("  ")
        reactions.visibility = if (reactions.text.isEmpty()) View.GONE else View.VISIBLE
        // Own messages sit at the end side of the row, others at the start.
        view.textAlignment = if (own) View.TEXT_ALIGNMENT_VIEW_END else View.TEXT_ALIGNMENT_VIEW_START
    }

    private companion object {
        const val TYPE_MESSAGE = 0
        const val TYPE_SEPARATOR = 1
        const val TYPE_LOADING = 2
    }
}
