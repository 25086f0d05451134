/*
 * Hosts one chat room screen and hands its arguments to ChatRoomFragment. Callers build the intent
 * with the companion factories, which pack a ChatRoomArgs into a single serializable extra.
 * onCreate reads that extra back, titles the screen with its name, and adds the fragment only on
 * first creation.
 */
package com.dravono.apps.feature.chat.chatroom

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dravono.apps.android.sparkchange.R
import com.dravono.apps.core.ui.base.BaseActivity
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.base.ViewState

/**
 * A chat room on its own screen: the channel named by id, or the 1:1 chat with the person or
 * exhibitor it names.
 */
class ChatRoomActivity : BaseActivity<ViewState, BaseViewModel<ViewState>>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_room)
        // The cast requires an intent built by createIntent or createChannelIntent; an intent
        // without this extra fails here.
        val args = intent.getSerializableExtra(EXTRA_ARGS) as ChatRoomArgs
        title = args.name.orEmpty()
        // On recreation the fragment manager restores ChatRoomFragment by itself, so replacing it
        // again would drop its restored state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.chatRoomContainer, ChatRoomFragment.newInstance(args))
                .commit()
        }
    }

    companion object {
        private const val EXTRA_ARGS = "chat_room_args"

        /**
         * Builds a 1:1 room: id names the person or exhibitor, and the third ChatRoomArgs argument
         * is always null.
         */
        fun createIntent(
            context: Context,
            id: String,
            eventId: String?,
            name: String?,
            focusInput: Boolean = false,
            isExhibitor: Boolean = false
        ): Intent = Intent(context, ChatRoomActivity::class.java)
            .putExtra(EXTRA_ARGS, ChatRoomArgs(id, eventId, null, name, focusInput, isExhibitor))

        /** The room of a channel the chat list shows. */
        fun createChannelIntent(context: Context, channelId: String, name: String): Intent =
            Intent(context, ChatRoomActivity::class.java)
                .putExtra(EXTRA_ARGS, ChatRoomArgs(channelId, name = name, isChannel = true))
    }
}
