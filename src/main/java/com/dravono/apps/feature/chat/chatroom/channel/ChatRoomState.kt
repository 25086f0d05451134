package com.dravono.apps.feature.chat.chatroom.channel

import com.dravono.apps.android.chatapi.fragment.ChannelFragment
import com.dravono.apps.core.ui.base.list.PagedState
import com.dravono.apps.feature.chat.chatroom.model.ChatItem
import com.dravono.apps.feature.chat.chatroom.model.VideoCallJoinData

/**
 * A chat room: its rows (latest first), the paging flags, the channel and the chat user, whether
 * it loads or updates, the video call to join, the error shown, whether the rows are placeholders
 * and whether the user has left the channel.
 */
data class ChatRoomState(
    private val items: List<ChatItem> = emptyList(),
    val hasNextPage: Boolean = false,
    val hasPreviousPage: Boolean = false,
    val channelInfo: ChannelFragment? = null,
    val currentUserId: String? = null,
    val isLoading: Boolean = false,
    val videoCallJoinData: VideoCallJoinData? = null,
    val isUpdating: Boolean = false,
    @get:JvmName("errorMessageText")
    val errorMessage: String? = null,
    val fake: Boolean = false,
    val channelLeft: Boolean = false
) : PagedState<ChatItem> {
    override fun getItems(): List<ChatItem> = items

    /**
     * The paged list's refreshing flag reports the placeholder rows (fake), not isLoading.
     */
    override fun isRefreshing(): Boolean = fake

    /**
     * The property getter is renamed to errorMessageText so that it does not share the JVM name
     * getErrorMessage with this override.
     */
    override fun getErrorMessage(): String? = errorMessage
}
