/*
 * Draws the chat list tab from ChatListState: a recycler of chat and loading rows from items, a
 * message line, and a row of account chips built from chats. It calls back into ChatListPresenter
 * when a downward scroll reaches the last row and when a chip is tapped, and opens a chat room
 * when a row is tapped. View references are looked up in onViewCreated before the base class's
 * onViewCreated runs and are cleared in onDestroyView, while the adapter lives as long as the
 * fragment.
 */
package com.dravono.apps.android.ui.chat

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dravono.apps.android.sparkchange.R
import com.dravono.apps.core.ui.base.BaseFragment
import com.dravono.apps.core.ui.utils.ImageLoader
import com.dravono.apps.feature.chat.chatroom.ChatRoomActivity

/**
 * The chat list tab: the current chat account's channels, newest activity first, with their unread
 * counts; the accounts the user may chat as (self, owned exhibitors) above them. The next page
 * loads when the last row shows; a tap opens the channel's room.
 */
class ChatListFragment : BaseFragment<ChatListState, ChatListPresenter>() {

    /**
     * Created with the fragment rather than the view, so it keeps its rows when the view is
     * recreated.
     */
    private val adapter = ChatListAdapter { chat -> openChat(chat) }
    /**
     * Nullable because they exist only between onViewCreated and onDestroyView; render and
     * renderAccounts use safe calls or return early, so a state drawn without a view changes only
     * the adapter.
     */
    private var accountsScroll: View? = null
    private var accounts: LinearLayout? = null
    private var message: TextView? = null

    override fun createViewModel(): ChatListPresenter =
        ViewModelProviders.of(this, viewModelFactory).get(ChatListPresenter::class.java)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_chat_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        accountsScroll = view.findViewById(R.id.chatAccountsScroll)
        accounts = view.findViewById(R.id.chatAccounts)
        message = view.findViewById(R.id.chatListMessage)
        val list = view.findViewById<RecyclerView>(R.id.chatList)!!
        val layoutManager = LinearLayoutManager(requireContext())
        list.layoutManager = layoutManager
        list.adapter = adapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Fires only on downward scrolls once the last row is on screen; with 20 rows it
                // fires when position 19 is visible, and again on each further downward scroll
                // event while it stays visible.
                if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= adapter.itemCount - 1) {
                    viewModel.resetPages()
                }
            }
        })
        super.onViewCreated(view, savedInstanceState)
    }

    override fun render(state: ChatListState) {
        adapter.submit(state.items)
        // The first matching case wins: signed-out beats an error, and the empty text shows only
        // once loading has finished with no rows; while loading, or with rows and no error, the
        // message is hidden.
        val text = when {
            !state.isLoggedIn -> getString(R.string.chat_list_logged_out)
            state.errorMessage != null -> state.errorMessage
            !state.isLoading && state.items.isEmpty() -> getString(R.string.chat_list_empty)
            else -> null
        }
        message?.text = text
        message?.visibility = if (text == null) View.GONE else View.VISIBLE
        renderAccounts(state.chats)
    }

    private fun renderAccounts(chats: List<Account>) {
        val group = accounts ?: return
        group.removeAllViews()
        // The chip row is shown only for two or more accounts, though chips are still built for a
        // single account.
        accountsScroll?.visibility = if (chats.size > 1) View.VISIBLE else View.GONE
        for (account in chats) {
            val chip = TextView(requireContext())
            // An account named name with 3 unseen messages reads "name (3)"; with 0 there is no
            // suffix, and a null display name leaves just the count part.
            chip.text = account.participant.displayName.orEmpty() +
                if (account.notSeenMessageCount > 0) " (${account.notSeenMessageCount})" else ""
            chip.setPadding(24, 12, 24, 12)
            chip.setTypeface(null, if (account.isCurrent) Typeface.BOLD else Typeface.NORMAL)
            if (account.isCurrent) chip.setTextColor(requireContext().getColor(R.color.chat_account_current))
            // Any chip, the current one included, hands its account to the presenter.
            chip.setOnClickListener { viewModel.setAccount(account) }
            group.addView(chip)
        }
    }

    private fun openChat(chat: Chat) {
        startActivity(ChatRoomActivity.createChannelIntent(requireContext(), chat.id, chat.title))
    }

    override fun onDestroyView() {
        // Dropped so a destroyed view hierarchy is not held while the fragment itself lives on,
        // for example on the back stack.
        accountsScroll = null
        accounts = null
        message = null
        super.onDestroyView()
    }
}

/**
 * The chat list's rows: chats and loading placeholders.
 */
class ChatListAdapter(private val onChatClicked: (Chat) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items: List<ChatRow> = emptyList()

    /**
     * Replaces the rows wholesale; notifyDataSetChanged redraws every row since no diff is
     * computed.
     */
    fun submit(rows: List<ChatRow>) {
        items = rows
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * Anything that is not a Chat, that is LoadingItem, gets the loading layout.
     */
    override fun getItemViewType(position: Int): Int = if (items[position] is Chat) TYPE_CHAT else TYPE_LOADING

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_CHAT) ChatViewHolder(inflater.inflate(R.layout.item_chat, parent, false))
        else object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_chat_loading, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Loading rows have nothing to bind, so they return here before the cast to
        // ChatViewHolder.
        val chat = items[position] as? Chat ?: return
        (holder as ChatViewHolder).bind(chat)
        holder.itemView.setOnClickListener { onChatClicked(chat) }
    }

    private class ChatViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val avatar = view.findViewById<ImageView>(R.id.chatAvatar)!!
        private val title = view.findViewById<TextView>(R.id.chatTitle)!!
        private val lastMessage = view.findViewById<TextView>(R.id.chatLastMessage)!!
        private val live = view.findViewById<View>(R.id.chatLive)!!
        private val unread = view.findViewById<TextView>(R.id.chatUnreadCount)!!

        fun bind(chat: Chat) {
            title.text = chat.title
            lastMessage.text = chat.lastMessage
            live.visibility = if (chat.isLive) View.VISIBLE else View.GONE
            unread.text = chat.notSeenMessageCount.toString()
            unread.visibility = if (chat.notSeenMessageCount > 0) View.VISIBLE else View.GONE
            // The chat's own image is passed when present, otherwise the first avatar entry, which
            // may be null or missing, together with ic_chat_avatar.
            ImageLoader.load(avatar, chat.imageUrl ?: chat.avatars.firstOrNull(), R.drawable.ic_chat_avatar)
        }
    }

    private companion object {
        /**
         * View type codes shared by getItemViewType and onCreateViewHolder.
         */
        const val TYPE_CHAT = 0
        const val TYPE_LOADING = 1
    }
}
