package com.dravono.apps.feature.chat.chatroom

import android.net.Uri
import com.apollographql.apollo.api.Input
import com.dravono.apps.android.chatapi.fragment.ChannelFragment
import com.dravono.apps.android.chatapi.fragment.MessageFragment
import com.dravono.apps.android.chatapi.type.CursorPaginationInput
import com.dravono.apps.android.chatapi.type.MessageMentionInput
import com.dravono.apps.android.chatapi.type.VoteState
import com.dravono.apps.core.data.ChatRepository
import com.dravono.apps.core.data.model.PagedResult
import com.dravono.apps.feature.chat.ChatAccountStore
import com.dravono.apps.feature.chat.chatroom.model.ChatAccount
import com.dravono.apps.feature.chat.chatroom.model.ChatMessage
import com.dravono.apps.feature.chat.chatroom.model.FileMessage
import com.dravono.apps.feature.chat.chatroom.model.ImageMessage
import com.dravono.apps.feature.chat.chatroom.model.Mention
import com.dravono.apps.feature.chat.chatroom.model.MessageUpdate
import com.dravono.apps.feature.chat.chatroom.model.MessageWithMentions
import com.dravono.apps.feature.chat.chatroom.model.QuestionMessage
import com.dravono.apps.feature.chat.chatroom.model.UpdateType
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * The screen that shows a chat room (or its questions); the facade is told of it when it joins.
 */
interface ChatCommunicator

/**
 * One chat room as its screen sees it: the channel joined (by its id, or the 1:1 channel with a
 * person or exhibitor), its messages and questions page by page (newest first), its live updates,
 * and what the chat user sends, reacts and votes in it.
 */
class ChatApiFacade(
    private val chatRepository: ChatRepository,
    private val messageMapper: MessageMapper,
    private val accountStore: ChatAccountStore
) {
    /**
     * Cached, so every reader shares one lookup, join or create; it is lazy, and nothing runs
     * until someone subscribes.
     */
    private var channel: Single<Pair<ChannelFragment, String?>>? = null
    private var communicator: ChatCommunicator? = null
    /**
     * Set only by getMessages; getQuestions does not change it.
     */
    private var hasNext = false

    /** The channel's membership of the chat user (seen marks and leaving name it). */
    var channelId: String? = null
        private set

    /** The channel's id. */
    var activeChannelId: String? = null
        private set

    var channelInfo: ChannelFragment? = null
        private set

    val currentAccount: ChatAccount? get() = accountStore.account

    val currentUserId: String? get() = chatRepository.getAsUserId()

    /**
     * Empty until the joined channel is known.
     */
    val participants: List<ChatAccount>
        get() = channelInfo?.users?.map { messageMapper.map(it.fragments.userFragment) }.orEmpty()

    /**
     * Joins the room: the channel named by id (a public one the chat user is not a member of is
     * joined), or else (a person or exhibitor id) the 1:1 channel
     * with that user, made when there is none (linked to the event). Messages are read once it is
     * known.
     */
    fun joinCall(id: String?, eventId: String?, name: String?, isChannel: Boolean, isUser: Boolean, communicator: ChatCommunicator) {
        // The communicator is replaced even when the join itself is skipped below.
        this.communicator = communicator
        // A null id, or the channel already known, keeps the current room and its cached lookup.
        if (id == null || channelInfo?.id == id) return
        channel = chatRepository.getPublicChannels(listOf(id), null)
            .firstOrError()
            .flatMap { data ->
                // a public channel the chat user is not a member of is joined first, then read again
                if (data.publicChannels.isNotEmpty() && data.publicChannels.first().channelUser == null) {
                    // Joining alone does not return the channel, so it is read again to get the
                    // new membership.
                    chatRepository.joinChannel(id).andThen(chatRepository.getPublicChannels(listOf(id), null).firstOrError())
                } else {
                    Single.just(data)
                }
            }
            .flatMap { data ->
                val found = data.publicChannels.firstOrNull()
                if (found != null) {
                    Single.just(found.channel.fragments.channelFragment to found.channelUser?.id)
                } else {
                    // No public channel has this id, so it is taken as a user id and the 1:1
                    // channel is made.
                    chatRepository.createChannel(id, eventId).map {
                        val channelUser = it.createChannel.fragments.channelUserFragment
                        channelUser.channel.fragments.channelFragment to channelUser.id
                    }
                }
            }
            .doOnSuccess { (info, channelUserId) ->
                channelInfo = info
                // These stay null until the first subscriber to the cached Single gets a result.
                activeChannelId = info.id
                channelId = channelUserId
            }
            .cache()
    }

    /** Whether a video call can be started here: the channel is known and open. */
    fun isCallAvailable(): Boolean = channelInfo?.isClosed == false

    fun hasNextPage(): Boolean = hasNext

    fun hasPreviousPage(): Boolean = false

    /** The page of messages older than the message cursor names (the newest page for null). */
    fun getMessages(cursor: String?): Observable<PagedResult<ChatMessage>> {
        // Fails when joinCall has not set up a channel.
        val channel = channel ?: return Observable.error(IllegalStateException("No chat room joined"))
        return channel.flatMapObservable { (info, _) ->
            chatRepository.getPublicChannelMessages(info.id, CursorPaginationInput(Input.optional(PAGE), Input.optional(cursor)))
        }.map { data ->
            val messages = data.messages.map { it.fragments.messageFragment }
            // A full page of 20 counts as "maybe more"; exactly 20 remaining messages cost one
            // extra, empty request.
            hasNext = messages.size == PAGE
            // The cursor is the last raw message, so pages whose messages the mapper drops still
            // move paging on.
            PagedResult(messages.mapNotNull { messageMapper.map(it) }, endCursor = messages.lastOrNull()?.id, hasNextPage = hasNext)
        }
    }

    /** The page of the channel's questions after the question cursor names (newest first). */
    fun getQuestions(cursor: String?): Observable<PagedResult<QuestionMessage>> {
        val channel = channel ?: return Observable.error(IllegalStateException("No chat room joined"))
        return channel.flatMapObservable { (info, _) -> chatRepository.getQuestions(info.id, cursor) }.map { data ->
            val questions = data.questions.map { it.fragments.messageFragment }
            PagedResult(questions.mapNotNull { messageMapper.map(it) as? QuestionMessage }, endCursor = questions.lastOrNull()?.id,
                hasNextPage = questions.size == PAGE)
        }
    }

    /** The room's new, changed and deleted messages as they happen, once the channel joined is known. */
    fun observeUpdates(): Observable<MessageUpdate> {
        // Before a join there are no updates, not an error.
        val channel = channel ?: return Observable.empty()
        return channel.flatMapPublisher { (info, _) ->
            Flowable.merge(
                chatRepository.observeChannelMessages(info.id).map { UpdateType.NEW to it },
                chatRepository.observeChannelMessageUpdates(info.id).map { UpdateType.UPDATED to it },
                chatRepository.observeChannelMessageEvents(info.id).map { UpdateType.DELETED to it.copy(deleted = false) }
            )
        }.toObservable().concatMapMaybe { (type, message) ->
            messageMapper.map(message)?.let { io.reactivex.rxjava3.core.Maybe.just(MessageUpdate(type, it)) }
                ?: io.reactivex.rxjava3.core.Maybe.empty()
        }
    }

    /** Sends a text, a question, an image or a file; the server's copy of it. */
    fun send(message: ChatMessage): Single<ChatMessage> {
        // Uses the channel's own id, which is set only once the join has resolved.
        val channelId = activeChannelId ?: return Single.error(IllegalStateException("No chat room joined"))
        // A QuestionMessage goes out as a question even when it also matches a later branch, since
        // when takes the first match.
        val sent = when (message) {
            is QuestionMessage -> chatRepository.sendQuestion(channelId, message.text, mentions(message.mentions))
            is MessageWithMentions -> chatRepository.sendMessage(channelId, message.text, mentions(message.mentions))
            is ImageMessage -> chatRepository.sendFileMessage(channelId, Uri.parse(message.uri))
            is FileMessage -> chatRepository.sendFileMessage(channelId, Uri.parse(message.uri))
            else -> return Single.error(IllegalArgumentException("Cannot send $message"))
        }
        // The Single fails when the server's copy cannot be mapped.
        return sent.map { toMessage(it.sendMessage.fragments.messageFragment) }
    }

    /** Gives the reaction, or takes it back when the chat user gave it already. */
    fun reactToMessage(message: ChatMessage, content: String?): Observable<ChatMessage> {
        // A null reaction sends nothing.
        val reaction = content ?: return Observable.empty()
        // Whether to add or remove is decided from the local copy, so a stale message may send the
        // wrong one.
        val own = message.data.reactions.any { it.name == reaction && it.isOwn }
        val changed = if (own) {
            chatRepository.removeReaction(message.id, reaction).map { it.removeReaction.fragments.messageFragment }
        } else {
            chatRepository.addReaction(message.id, reaction).map { it.addReaction.fragments.messageFragment }
        }
        return changed.map { toMessage(it) }.toObservable()
    }

    /** Votes for the question, or takes the vote back. */
    fun toggleVote(message: QuestionMessage): Observable<QuestionMessage> {
        return chatRepository.voteOnMessage(message.id, if (message.isVoted) VoteState.NONE else VoteState.UP)
            .map { toMessage(it) as QuestionMessage }
            .toObservable()
    }

    /**
     * Throws when the mapper returns null (a deleted or senderless message), which fails the
     * surrounding stream.
     */
    private fun toMessage(message: MessageFragment): ChatMessage =
        messageMapper.map(message) ?: throw IllegalStateException("Message ${message.id} cannot be shown")

    private fun mentions(mentions: List<Mention>) = mentions.map { MessageMentionInput(it.account.id, it.start, it.end) }

    private companion object {
        const val PAGE = 20
    }
}
