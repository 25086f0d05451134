/*
 * Lists the chat channels that the chat API links to one view, named by the intent's view id, and
 * opens a channel's chat room on tap. ConversationsViewModel's load runs only on a fresh creation;
 * render then pushes each ConversationsState's channels into ConversationAdapter and shows its
 * error text. createIntent builds the extras that onCreate reads back.
 */
package com.dravono.apps.android.ui.conversation.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dravono.apps.android.chatapi.fragment.ChannelFragment
import com.dravono.apps.android.chatapi.type.ExternalLinkInput
import com.dravono.apps.android.chatapi.type.ExternalLinkType
import com.dravono.apps.android.sparkchange.R
import com.dravono.apps.core.data.ChatRepository
import com.dravono.apps.core.ui.base.BaseActivity
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.base.ViewState
import com.dravono.apps.feature.chat.chatroom.ChatRoomActivity
import io.reactivex.rxjava3.kotlin.subscribeBy

/**
 * An event's chat rooms view (the event page's conversations tile): the view's chat channels, each
 * opening its room.
 */
class ConversationsActivity : BaseActivity<ConversationsState, ConversationsViewModel>() {

    /**
     * A channel without a name opens its room with an empty title.
     */
    private val adapter = ConversationAdapter { channel ->
        startActivity(ChatRoomActivity.createChannelIntent(this, channel.id, channel.name.orEmpty()))
    }

    override fun createViewModel(): ConversationsViewModel =
        ViewModelProviders.of(this, viewModelFactory).get(ConversationsViewModel::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_conversations)
        // The given name is used unless it is null or empty, in which case the event name is.
        title = intent.getStringExtra(EXTRA_NAME)?.takeIf { it.isNotEmpty() } ?: intent.getStringExtra(EXTRA_EVENT_NAME)
        val list = findViewById<RecyclerView>(R.id.conversationList)!!
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        // Loads only on a first creation; a recreated activity does not call load again.
        if (savedInstanceState == null) {
            // The view id extra is required: the !! throws for an intent that lacks it.
            viewModel.load(intent.getStringExtra(EXTRA_VIEW_ID)!!)
        }
    }

    override fun render(state: ConversationsState) {
        adapter.submit(state.channels)
        val message = findViewById<TextView>(R.id.conversationMessage)!!
        // A null error clears the text and hides the line.
        message.text = state.errorMessage
        message.visibility = if (state.errorMessage == null) View.GONE else View.VISIBLE
    }

    companion object {
        private const val EXTRA_EVENT_NAME = "event_name"
        private const val EXTRA_NAME = "name"
        private const val EXTRA_COLOR = "color"
        private const val EXTRA_VIEW_ID = "view_id"

        fun createIntent(context: Context, eventName: String, name: String, color: Int, viewId: String): Intent =
            Intent(context, ConversationsActivity::class.java)
                .putExtra(EXTRA_EVENT_NAME, eventName)
                .putExtra(EXTRA_NAME, name)
                .putExtra(EXTRA_COLOR, color)
                .putExtra(EXTRA_VIEW_ID, viewId)
    }
}

/**
 * The view's channels, and the error shown.
 */
data class ConversationsState(
    val channels: List<ChannelFragment> = emptyList(),
    @get:JvmName("errorMessageText")
    val errorMessage: String? = null
) : ViewState {
    /**
     * Exposes errorMessage through ViewState's getter; the JvmName on the property getter keeps
     * the two from clashing as methods of the same name on the JVM.
     */
    override fun getErrorMessage(): String? = errorMessage
}

/**
 * Reads the chat channels the chat API links to a view.
 */
class ConversationsViewModel(private val chatRepository: ChatRepository) : BaseViewModel<ConversationsState>() {

    fun load(viewId: String) {
        // Each emission replaces the whole state: an error gives an empty channel list with the
        // message, and data maps every public channel to its ChannelFragment with no error.
        addDisposable(chatRepository.getPublicChannels(null, ExternalLinkInput(viewId, ExternalLinkType.VIEW))
            .subscribeOn(ioScheduler)
            .subscribeBy(
                onError = { setState(ConversationsState(errorMessage = errorMapper.getErrorMessage(it))) },
                onNext = { data -> setState(ConversationsState(data.publicChannels.map { it.channel.fragments.channelFragment })) }
            ))
    }
}

/**
 * The channel rows: each channel's name.
 */
class ConversationAdapter(private val onChannelClicked: (ChannelFragment) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var channels: List<ChannelFragment> = emptyList()

    /**
     * Replaces the list and redraws every row, since no diff is computed.
     */
    fun submit(items: List<ChannelFragment>) {
        channels = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = channels.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_conversation, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val channel = channels[position]
        // A channel with a null name shows an empty label.
        holder.itemView.findViewById<TextView>(R.id.conversationName)!!.text = channel.name
        holder.itemView.setOnClickListener { onChannelClicked(channel) }
    }
}
