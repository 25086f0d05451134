package com.dravono.apps.android.ui.chat

import com.dravono.apps.core.ui.base.ViewState
import com.dravono.apps.feature.chat.chatroom.model.ChatAccount
import org.threeten.bp.ZonedDateTime

/**
 * The chat list tab: its rows, the chat accounts to switch between, and whether it loads, whether
 * the user is signed in, the error shown.
 */
data class ChatListState(
    val items: List<ChatRow>,
    val chats: List<Account> = emptyList(),
    val isLoading: Boolean = false,
    val isLoggedIn: Boolean = true,
    @get:JvmName("errorMessageText")
    val errorMessage: String? = null
) : ViewState {
    /**
     * The getter is renamed for the JVM so the property and this ViewState override do not clash
     * as two getErrorMessage() methods.
     */
    override fun getErrorMessage(): String? = errorMessage
}

/**
 * A row of the chat list: a chat or a loading placeholder.
 */
sealed class ChatRow

/**
 * A single shared instance, so every loading row is the same object.
 */
object LoadingItem : ChatRow()

/**
 * A channel of the current chat account: title, last message, latest activity, unread count,
 * whether it is a group, the other members' avatars, its image and size, and whether a video
 * call is live in it.
 */
data class Chat(
    val id: String,
    val channelUserId: String,
    val title: String,
    val lastMessage: String?,
    val latestActivityAt: ZonedDateTime,
    val notSeenMessageCount: Int,
    val isGroupChat: Boolean,
    val avatars: List<String?>,
    val imageUrl: String?,
    val channelUserCount: Int,
    val isLive: Boolean
) : ChatRow()

/**
 * A chat account the user can chat as (self or an owned exhibitor), with its unread count.
 */
data class Account(
    val participant: ChatAccount,
    val jobTitleWithOrganization: String,
    val notSeenMessageCount: Int,
    val hasChannels: Boolean,
    val isCurrent: Boolean = false
) {
    /**
     * Always follows the participant, so it cannot diverge from participant.id.
     */
    val id: String get() = participant.id
}
