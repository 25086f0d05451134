package com.dravono.apps.feature.chat.chatroom.model

import org.threeten.bp.ZonedDateTime

/**
 * A row of a chat room: a message, a day separator or the loading row.
 */
sealed class ChatItem

/**
 * The row shown while a page of messages loads.
 */
object LoadingItem : ChatItem()

/**
 * Heads one day's messages (Today, Yesterday or the date).
 */
data class DateSeparator(val label: String) : ChatItem()

/**
 * A message as it stands in a list: its id, send time and sender.
 */
interface MessageItem {
    /**
     * Lists identify a message by id. A local id is replaced once the server has the message.
     */
    val id: String
    val date: ZonedDateTime
    val sender: ChatAccount
}

enum class SendStatus {
    SENDING,
    SENT,
    SENDING_ERROR
}

/**
 * Where a message stands in a run of messages from one sender.
 */
enum class QuestionCardinality {
    /**
     * SINGLE is a message alone. A run of three from one sender is TOP, MIDDLE and BOTTOM.
     */
    SINGLE,
    TOP,
    MIDDLE,
    BOTTOM
}

/**
 * This describes how a live change applies to the message with the same id: added, replaced or
 * removed.
 */
enum class UpdateType {
    NEW,
    UPDATED,
    DELETED
}

/**
 * A live change of a channel's messages.
 */
data class MessageUpdate(val type: UpdateType, val message: ChatMessage)

/**
 * A reaction to a message: its emoji name, how many gave it and whether the chat user did.
 */
data class Reaction(val name: String, val count: Int, val isOwn: Boolean)

/**
 * What every message carries: id (`local/<uuid>` until the server has it), sender, time, send
 * status, place in its sender's run, the accounts it concerns, the user's choice on it, and its
 * reactions.
 */
data class MessageData(
    val id: String,
    val sender: ChatAccount,
    val date: ZonedDateTime,
    val status: SendStatus,
    val cardinality: QuestionCardinality,
    val participants: List<ChatAccount>,
    val selectedChoice: String?,
    val reactions: List<Reaction> = emptyList()
)

/**
 * A user mentioned in a message, and where the mention stands in its text.
 */
data class Mention(val account: ChatAccount, val start: Int, val end: Int)

/**
 * A message of a chat room.
 */
sealed class ChatMessage : ChatItem(), MessageItem {
    /**
     * Every shared field lives in data, so changing status or cardinality touches only
     * MessageData.
     */
    abstract val data: MessageData
    override val id: String get() = data.id
    override val date: ZonedDateTime get() = data.date
    override val sender: ChatAccount get() = data.sender
    val status: SendStatus get() = data.status
    val cardinality: QuestionCardinality get() = data.cardinality

    /**
     * The same message with another send status or run position.
     */
    fun copy(status: SendStatus = this.status, cardinality: QuestionCardinality = this.cardinality): ChatMessage =
        withData(data.copy(status = status, cardinality = cardinality))

    /**
     * Each subtype rebuilds itself with the new data and keeps its own fields, so copy never
     * changes the message's type.
     */
    protected abstract fun withData(data: MessageData): ChatMessage
}

/**
 * Each mention's start and end are positions in text, so text and mentions must change together.
 */
data class MessageWithMentions(override val data: MessageData, val text: String, val mentions: List<Mention>) : ChatMessage() {
    /**
     * copy(data = ...) here resolves to the data class's generated copy, because ChatMessage.copy
     * has no data parameter.
     */
    override fun withData(data: MessageData): ChatMessage = copy(data = data)
}

/**
 * A question (of a Q&A channel): its text, whether the chat user voted for it, and its votes.
 */
data class QuestionMessage(
    override val data: MessageData,
    val text: String,
    val isVoted: Boolean,
    val score: Int,
    val mentions: List<Mention>
) : ChatMessage() {
    override fun withData(data: MessageData): ChatMessage = copy(data = data)
}

data class ImageMessage(override val data: MessageData, val fileName: String, val uri: String, val mime: String) : ChatMessage() {
    override fun withData(data: MessageData): ChatMessage = copy(data = data)
}

/**
 * fileName may be null; the file then has only its uri.
 */
data class FileMessage(override val data: MessageData, val uri: String, val fileName: String? = null) : ChatMessage() {
    override fun withData(data: MessageData): ChatMessage = copy(data = data)
}

/**
 * A video call opened in the channel, and whether it has ended.
 */
data class VideoCallMessage(override val data: MessageData, val videoCallJoinData: VideoCallJoinData, val hasEnded: Boolean) :
    ChatMessage() {
    /**
     * The join data stays after the call ends; hasEnded tells the row which state to show.
     */
    override fun withData(data: MessageData): ChatMessage = copy(data = data)
}

/**
 * How to join a video call room: a web room's URL, or a Vonage session, token and key.
 */
data class VideoCallJoinData(
    val id: String,
    val url: String?,
    val sessionId: String? = null,
    val token: String? = null,
    val apiKey: String? = null
)
