/*
 * Converts chat API payloads into chat room models. map(MessageFragment) is the entry point. It
 * calls map(UserFragment) for the sender, the call participants and the mentions, and it calls
 * map(VideoCallRoom) for call messages. The chat user's id from ChatRepository decides which
 * reactions count as own and which person gets the SELF status.
 */
package com.dravono.apps.feature.chat.chatroom

import com.dravono.apps.android.chatapi.fragment.MessageFragment
import com.dravono.apps.android.chatapi.fragment.UserFragment
import com.dravono.apps.android.chatapi.fragment.VideoCallRoom
import com.dravono.apps.android.chatapi.type.MessageType
import com.dravono.apps.android.chatapi.type.VoteState
import com.dravono.apps.core.data.ChatRepository
import com.dravono.apps.core.ui.model.ContactModels
import com.dravono.apps.core.ui.model.PersonItem
import com.dravono.apps.feature.chat.chatroom.model.ChatAccount
import com.dravono.apps.feature.chat.chatroom.model.ChatMessage
import com.dravono.apps.feature.chat.chatroom.model.ExhibitorChatAccount
import com.dravono.apps.feature.chat.chatroom.model.FileMessage
import com.dravono.apps.feature.chat.chatroom.model.ImageMessage
import com.dravono.apps.feature.chat.chatroom.model.Mention
import com.dravono.apps.feature.chat.chatroom.model.MessageData
import com.dravono.apps.feature.chat.chatroom.model.MessageWithMentions
import com.dravono.apps.feature.chat.chatroom.model.QuestionCardinality
import com.dravono.apps.feature.chat.chatroom.model.QuestionMessage
import com.dravono.apps.feature.chat.chatroom.model.Reaction
import com.dravono.apps.feature.chat.chatroom.model.SelfChatAccount
import com.dravono.apps.feature.chat.chatroom.model.SendStatus
import com.dravono.apps.feature.chat.chatroom.model.VideoCallJoinData
import com.dravono.apps.feature.chat.chatroom.model.VideoCallMessage

/**
 * Turns the chat API's messages, users and video call rooms into the chat room's models, as the
 * current chat user (`ChatRepository.getAsUserId`) sees them.
 */
class MessageMapper(private val chatsRepository: ChatRepository) {

    /**
     * A deleted message, or one without a sender, maps to null.
     */
    fun map(message: MessageFragment): ChatMessage? {
        // Deleted messages are dropped before any user is mapped.
        if (message.deleted) return null
        // If the sender is missing, the elvis returns null from the whole function, so the message
        // is skipped and not shown without a sender.
        val sender = message.user?.fragments?.userFragment?.let { map(it) } ?: return null
        // Read once and compared against every reaction's channel users.
        val ownId = chatsRepository.getAsUserId()
        val videoCallRoom = message.videoCallRoom?.fragments?.videoCallRoom
        // Server messages always start as SENT and SINGLE; ChatMessage.copy can later change the
        // status or the run position.
        val data = MessageData(
            id = message.id,
            sender = sender,
            date = message.createdAt,
            status = SendStatus.SENT,
            cardinality = QuestionCardinality.SINGLE,
            participants = videoCallRoom?.participants?.map { map(it.user.fragments.userFragment) }.orEmpty(),
            selectedChoice = message.ownVote?.rawValue,
            reactions = message.reactions.map { reaction ->
                Reaction(reaction.name, reaction.count, reaction.channelUsers.any { it.userId == ownId })
            }
        )
        // Mentions are built for every message, but only question and plain text messages keep
        // them.
        val mentions = message.mentions.map { Mention(map(it.user.fragments.userFragment), it.position.start, it.position.end) }
        // Only the first attached file counts; any further files are ignored.
        val file = message.files.firstOrNull()?.file?.fragments?.fileFragment
        // The order of the branches decides the type. A call room wins over a question, a question
        // wins over a file, and an image file wins over other files. For example, a file with
        // content type "image/png" gives an ImageMessage. A file with "application/pdf", or with
        // no content type (the null fails the == true test), gives a FileMessage.
        return when {
            // If the room is not joined yet, the fallback keeps only its id and url, so the
            // message still shows.
            videoCallRoom != null ->
                VideoCallMessage(data, map(videoCallRoom) ?: VideoCallJoinData(videoCallRoom.id, videoCallRoom.url), videoCallRoom.hasEnded)
            message.type == MessageType.QUESTION ->
                QuestionMessage(data, message.content.orEmpty(), message.ownVote == VoteState.UP, message.score ?: 0, mentions)
            file != null && file.contentType?.startsWith("image/") == true ->
                ImageMessage(data, file.name.orEmpty(), file.downloadUrl.orEmpty(), file.contentType)
            file != null -> FileMessage(data, file.downloadUrl.orEmpty(), file.name)
            else -> MessageWithMentions(data, message.content.orEmpty(), mentions)
        }
    }

    /**
     * A room without join data (not joined yet) maps to null.
     */
    fun map(videoCallRoom: VideoCallRoom): VideoCallJoinData? {
        // A room without join data maps to null.
        val join = videoCallRoom.joinVideoCall ?: return null
        // The session variant carries session, token and key. The other variant uses the url from
        // the join data, not the room's. If neither matches, the result is null.
        join.asVideoCallJoinDataVonage?.let {
            return VideoCallJoinData(videoCallRoom.id, videoCallRoom.url, it.sessionId, it.token, it.apiKey)
        }
        return join.asVideoCallJoinDataWhereBy?.let { VideoCallJoinData(videoCallRoom.id, it.url) }
    }

    /**
     * An exhibitor, bot or event speaks as an exhibitor-like account; a person as a person.
     */
    fun map(user: UserFragment): ChatAccount {
        // An externalUser becomes a person. Its status is SELF only when its id equals the chat
        // user's id.
        val fragments = user.externalRessource?.fragments
        fragments?.externalUser?.let {
            val status = if (it.id == chatsRepository.getAsUserId()) ContactModels.SELF else null
            return SelfChatAccount(PersonItem(it.id, it.firstName.orEmpty(), it.lastName.orEmpty(), it.jobTitle, it.organization,
                it.pictureUrl, status, false, null))
        }
        // Anything else becomes an exhibitor-like account, whose id falls back to the user's own
        // id when no resource is present.
        val resource = fragments?.externalRessourceInterfaceFragment
        return ExhibitorChatAccount(resource?.id ?: user.id, resource?.displayName, resource?.pictureUrl)
    }
}
