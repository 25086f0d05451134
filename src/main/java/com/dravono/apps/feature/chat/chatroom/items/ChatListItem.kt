package com.dravono.apps.feature.chat.chatroom.items

import app.program.card.ProgramCard

/**
 * A row of a channel's details: its header, the card of its linked sessions, or the loading row.
 */
sealed class ChatListItem

/** The channel's name and description, with its bookmark flag. */
data class ChatHeaderItem(val description: String, val name: String, val isBookmarked: Boolean) : ChatListItem()

/** The sessions the channel is linked to. */
data class ProgramCardItem(val card: ProgramCard) : ChatListItem()

/** Shown while the details load. */
object ChatListPlaceholders : ChatListItem() {
    /**
     * This is the object itself, so every loading row is the same instance and all of them compare
     * equal.
     */
    val loading: ChatListItem get() = this
}
