package com.dravono.apps.feature.chat.chatroom.model

import com.dravono.apps.core.ui.model.ChatRoomModel
import java.io.Serializable

/**
 * Who chats: a person, or an exhibitor the signed-in user speaks for.
 */
interface ChatAccount : Serializable {
    /**
     * Accounts are Serializable so they can travel in a Bundle or an Intent. Whatever an
     * implementation holds must serialize as well.
     */
    val id: String
    val displayName: String?
    val avatarUrl: String?
}

/**
 * A person's chat account (the signed-in user's own, or another attendee's).
 */
data class SelfChatAccount(val chatRoom: ChatRoomModel) : ChatAccount {
    /**
     * These values are read from chatRoom on each call, not stored.
     */
    override val id: String get() = chatRoom.id
    override val displayName: String get() = chatRoom.name
    override val avatarUrl: String? get() = chatRoom.image
}

/**
 * An exhibitor's chat account.
 */
data class ExhibitorChatAccount(
    override val id: String,
    override val displayName: String?,
    override val avatarUrl: String?
) : ChatAccount
