/*
 * Wraps the chat GraphQL client so that most chat calls are made on behalf of an acting user id,
 * and adds file upload, exhibitor event-id caching and chat-detail assembly on top of it. Most
 * operations start from asUser(), which resolves that id from asUserId or AccessRepository when
 * the stream is subscribed, then flatMaps into the matching P4kChatRepository call. asUserId is
 * shared mutable state: setAsUserId overrides it, asUser fills it lazily and observeVideoCallRooms
 * reads it on every emission. Sending a file runs openUploadInfo, then requestFileUpload for a
 * post URL, form fields and an upload id, then the storage client upload, and finally sendMessage
 * with that upload id.
 */
package com.dravono.apps.core.data

import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.collection.LruCache
import androidx.core.net.toFile
import app.common.android.core.content.ContentResolverWrapper
import app.cache.retry.RxExtensionsKt
import com.apollographql.apollo.api.Input
import com.dravono.apps.android.chatapi.AddReactionMutation
import com.dravono.apps.android.chatapi.CreateChannelMutation
import com.dravono.apps.android.chatapi.JoinVideoCallRoomMutation
import com.dravono.apps.android.chatapi.LeaveVideoCallRoomMutation
import com.dravono.apps.android.chatapi.OwnedChannelMessagesQuery
import com.dravono.apps.android.chatapi.OwnedUsersQuery
import com.dravono.apps.android.chatapi.PublicChannelMessagesQuery
import com.dravono.apps.android.chatapi.PublicChannelsQuery
import com.dravono.apps.android.chatapi.QuestionsQuery
import com.dravono.apps.android.chatapi.RemoveReactionMutation
import com.dravono.apps.android.chatapi.SendMessageMutation
import com.dravono.apps.android.chatapi.fragment.ChannelUserFragment
import com.dravono.apps.android.chatapi.fragment.MessageFragment
import com.dravono.apps.android.chatapi.fragment.VideoCallRoom
import com.dravono.apps.android.chatapi.type.CreateMessageInput
import com.dravono.apps.android.chatapi.type.CursorPaginationInput
import com.dravono.apps.android.chatapi.type.ExternalLinkInput
import com.dravono.apps.android.chatapi.type.ExternalLinkType
import com.dravono.apps.android.chatapi.type.MessageFileInput
import com.dravono.apps.android.chatapi.type.MessageMentionInput
import com.dravono.apps.android.chatapi.type.MessageType
import com.dravono.apps.android.chatapi.type.VideoCallProviderEnum
import com.dravono.apps.android.chatapi.type.VoteState
import com.dravono.apps.core.data.api.P4kAmazonStorageClient
import com.dravono.apps.core.data.api.P4kCoreApolloClient
import com.dravono.apps.core.data.api.model.ChatDetails
import com.dravono.apps.core.data.chat.ChatRepository as P4kChatRepository
import com.dravono.apps.core.data.exception.MaxSizeExceededException
import com.dravono.apps.core.data.model.PaginatedListResponse
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.subscribeBy
import timber.log.Timber
import java.io.FileNotFoundException
import java.io.InputStream
import javax.inject.Provider

/**
 * ioScheduler is used only by the fire-and-forget methods, and providerCoreApolloClient only by
 * getChatDetails; every other method returns a cold stream and leaves scheduling to the caller.
 */
@Suppress("TooManyFunctions")
class ChatRepository(
    private val accessRepository: AccessRepository,
    private val client: P4kChatRepository,
    private val coreClient: P4kCoreApolloClient,
    private val amazonClient: P4kAmazonStorageClient,
    private val contentResolver: ContentResolverWrapper,
    private val ioScheduler: Scheduler,
    private val providerCoreApolloClient: Provider<P4kCoreApolloClient>
) {
    /**
     * Seeded from the self user at construction and may start as null when there is none yet;
     * asUser() retries the lookup later.
     */
    private var asUserId: String? = accessRepository.getSelfUser()?.userId

    companion object {

        /**
         * Lives in the companion, so the exhibitor-id to event-id entries (at most 250, least
         * recently used evicted first) are shared by every ChatRepository instance and outlive any
         * single one.
         */
        private val exhibitorCache = LruCache<String, String>(250)
    }

    private fun asUser(): Single<String> {
        // defer makes the lookup run per subscription, so a Single built before the self user
        // exists still picks up the id once it is subscribed later.
        return Single.defer {
            // A found id is stored back, so later calls skip AccessRepository; a non-null value
            // from setAsUserId is never replaced here.
            asUserId = asUserId ?: accessRepository.getSelfUser()?.userId

            asUserId?.let {
                Single.just(it)
            } ?: Single.error(IllegalStateException("asUserId has not been set!"))
        }
    }

    /**
     * Sends the channel user id through the same client.leaveChannel call that leaveChannel uses
     * with a channel id.
     */
    fun removeChannelUser(channelUserId: String): Completable {
        return asUser().flatMapCompletable {
            client.leaveChannel(channelUserId, it)
        }
    }

    fun leaveVideoCallRoom(videoCallRoomId: String): Single<LeaveVideoCallRoomMutation.Data> {
        return asUser().flatMap {
            client.leaveVideoCallRoom(videoCallRoomId, it)
        }
    }

    /**
     * Subscribes immediately on ioScheduler and returns nothing; success or failure is only
     * logged.
     */
    fun leaveVideoCallRoomQuietly(videoCallRoomId: String) {
        leaveVideoCallRoom(videoCallRoomId)
            .subscribeOn(ioScheduler)
            .subscribeBy(onSuccess = {
                Timber.d("Left the video call room: $videoCallRoomId")
            }, onError = {
                Timber.e(it, "Error leaving the video call room: $videoCallRoomId")
            })
    }

    fun observeChannelMessages(channelId: String): Flowable<MessageFragment> {
        return client.observeNewMessages(channelId)
    }

    fun observeMyChannels(): Flowable<List<ChannelUserFragment>> {
        return client.observeChannelUserActivity().map { response ->
            return@map response.userActivity.channelsUsers.map { it.fragments.channelUserFragment }
        }
    }

    /**
     * The one-shot initial count and the live update stream are merged and subscribed together, so
     * an update can arrive before the initial count does.
     */
    fun observeUnreadCount(): Flowable<Int> {
        return asUser().flatMapPublisher {
            Flowable.mergeArray(
                client.getUnreadChannelCount(it).toFlowable(BackpressureStrategy.LATEST),
                client.observeUnreadCount()
            )
        }
    }

    fun removeReaction(messageId: String, reaction: String): Single<RemoveReactionMutation.Data> {
        return asUser().flatMap {
            client.removeReaction(messageId, reaction, it)
        }
    }

    /**
     * The upload must finish first; if the file cannot be opened, is too large or fails to upload,
     * the Single errors and no message is sent. The message carries only the attachment, with no
     * text content.
     */
    fun sendFileMessage(channelId: String, uri: Uri): Single<SendMessageMutation.Data> {
        return asUser().flatMap {
            uploadFile(uri).flatMap { uploadId ->
                client.sendMessage(
                    CreateMessageInput(
                        channelId,
                        attachments = listOf(MessageFileInput(uploadId = uploadId)),
                    ),
                    it
                )
            }
        }
    }

    /**
     * Same as sendMessage except that the message type is set to QUESTION.
     */
    fun sendQuestion(
        channelId: String,
        message: String,
        mentions: List<MessageMentionInput>
    ): Single<SendMessageMutation.Data> {
        return asUser().flatMap {
            client.sendMessage(
                CreateMessageInput(
                    channelId,
                    mentions = mentions,
                    type = Input.optional(MessageType.QUESTION),
                    content = Input.optional(message)
                ),
                it
            )
        }
    }

    fun sendMessage(
        channelId: String,
        message: String,
        mentions: List<MessageMentionInput>
    ): Single<SendMessageMutation.Data> {
        return asUser().flatMap {
            client.sendMessage(
                CreateMessageInput(
                    channelId,
                    mentions = mentions,
                    content = Input.optional(message)
                ),
                it
            )
        }
    }

    /**
     * Passing null makes the next asUser() fall back to the self user again.
     */
    fun setAsUserId(id: String?) {
        asUserId = id
    }

    fun observeChannelMessageUpdates(channelId: String): Flowable<MessageFragment> {
        return client.observeMessageUpdates(channelId)
    }

    /**
     * Despite the name, this returns the client's message-deletion stream.
     */
    fun observeChannelMessageEvents(channelId: String): Flowable<MessageFragment> {
        return client.observeMessageDeletions(channelId)
    }

    fun voteOnMessage(messageId: String, vote: VoteState): Single<MessageFragment> {
        return asUser().flatMap { asUser ->
            client.voteOnMessage(messageId, vote, asUser)
        }
    }

    fun addReaction(messageId: String, reaction: String): Single<AddReactionMutation.Data> {
        return asUser().flatMap { asUser ->
            client.addReaction(messageId, reaction, asUser)
        }
    }

    fun createChannel(userId: String, name: String?): Single<CreateChannelMutation.Data> {
        return asUser().flatMap { asUser ->
            client.createChannel(userId, asUser, name)
        }
    }

    /**
     * The predicate handed to flatMapIf is true when the created room has neither join data
     * variant; the mapper then joins the room by id and takes the room fragment from the join
     * response.
     */
    fun createVideoCallRoom(channelId: String): Single<VideoCallRoom> {
        return asUser().flatMap { asUser ->
            client.createVideoCallRoom(channelId, asUser, VideoCallProviderEnum.VONAGE)
                .map { it.createVideoCallRoom.fragments.videoCallRoom }
                .let { created ->
                    RxExtensionsKt.flatMapIf(created, { callRoom ->
                        // the created room carries no join data yet, so it has to be joined
                        callRoom.joinVideoCall?.asVideoCallJoinDataVonage == null &&
                            callRoom.joinVideoCall?.asVideoCallJoinDataWhereBy == null
                    }) { callRoom ->
                        joinVideoCallRoom(callRoom.id).map { it.videoCallRoom.fragments.videoCallRoom }
                    }
                }
        }
    }

    /**
     * Fire-and-forget like leaveVideoCallRoomQuietly: runs on ioScheduler and only logs the
     * outcome.
     */
    fun declareMessagesSeenInBackground(channelUserId: String, lastSeenMessageId: String) {
        declareMessagesSeen(channelUserId, lastSeenMessageId).subscribeOn(ioScheduler).subscribeBy(onComplete = {
            Timber.d("Declared messages seen for userChannel: $channelUserId")
        }, onError = {
            Timber.e(it, "Error declaring messages as seen!")
        })
    }

    /**
     * Does not go through asUser(); the channel user id alone identifies whose read position
     * moves.
     */
    fun declareMessagesSeen(channelUserId: String, lastSeenMessageId: String): Completable {
        return client.declareLatestMessageSeen(channelUserId, lastSeenMessageId)
    }

    /**
     * Deletes the chat user's messages with these ids; the ids are passed to client.deleteMessages
     * with the current user.
     */
    fun deleteMessages(vararg ids: String): Single<List<MessageFragment>> {
        return asUser().flatMap {
            client.deleteMessages(ids, it)
        }
    }

    /**
     * Deletes one of the chat user's messages; the deleted message.
     */
    fun deleteMessage(id: String): Single<MessageFragment> {
        // The id is wrapped in a one-element array; first() raises an error inside map when the
        // server returns an empty list.
        return asUser().flatMap {
            client.deleteMessages(arrayOf(id), it)
        }.map { it.first() }
    }

    /**
     * Returns the field as it stands, with no fallback lookup, so it can still be null before
     * asUser() or setAsUserId has filled it.
     */
    fun getAsUserId(): String? {
        return asUserId
    }

    /**
     * Get and cache any event id associated with an Exhibitor
     */
    fun getExhibitorEventId(exhibitorId: String): Single<String> = getBasicExhibitorEventId(exhibitorId)

    /**
     * A cache hit returns at once with no network call. On a miss, the value is cached only in
     * doOnSuccess, so a failed lookup is retried on the next call.
     */
    fun getBasicExhibitorEventId(exhibitorId: String): Single<String> {
        val eventId = exhibitorCache.get(exhibitorId)
        return if (eventId != null) {
            Single.just(eventId)
        } else {
            coreClient.getBasicExhibitor(exhibitorId)
                .toSingle()
                .map { it.exhibitor!!.fragments.basicExhibitorInfo.event.fragments.eventBasicInfo.id }
                .doOnSuccess { eventId ->
                    exhibitorCache.put(exhibitorId, eventId)
                }
        }
    }

    /**
     * Takes the first public channel from the response; with no channel, both derived values are
     * null and the plain ChatDetails branch is used.
     */
    fun getChatDetails(userId: String, channelId: String): Observable<ChatDetails> {
        return client.getChatDetails(userId, channelId)
            .flatMap { response ->
                val channel = response.publicChannels.firstOrNull()?.channel?.fragments?.channelFragment
                // All PLANNING link ids are kept, while only the first EVENT link is used; for
                // links [EVENT e1, PLANNING p1, PLANNING p2] this gives planningIds [p1, p2] and
                // eventId e1. When the channel exists but has no planning links, this is an empty
                // list, not null.
                val planningIds = channel?.externalLinks?.filter { it.type == ExternalLinkType.PLANNING }?.map { it.id }
                val eventId = channel?.externalLinks?.filter { it.type ==  ExternalLinkType.EVENT }?.firstOrNull()?.id
                // A channel without an event link (or planning list) has no sessions and no event
                // title.
                if (eventId != null && planningIds != null) {
                    // Plannings are fetched first and the event title afterwards, one after the
                    // other, each through a core client freshly taken from the provider.
                    providerCoreApolloClient.get().getPlannings(planningIds, eventId).flatMap { responsePlannings ->
                        providerCoreApolloClient.get().getEvent(eventId).map {
                            responsePlannings to it.core_event.title
                        }
                    }.map {
                        ChatDetails(response, it.first, it.second)
                    }
                } else {
                    Observable.just(ChatDetails(response, null, null))
                }
            }
    }

    /**
     * Overload that lets the server filter channels by the given list and external links, still
     * scoped to the acting user.
     */
    fun getPublicChannels(filteredBy: List<String>?, filteredByExternalLinks: ExternalLinkInput?): Observable<PublicChannelsQuery.Data> {
        return asUser().flatMapObservable {
            client.getPublicChannels(filteredBy, filteredByExternalLinks, it)
        }
    }

    /**
     * A page of the current chat user's channels (pages start at 0, 40 channels each).
     */
    fun getPublicChannels(page: Int): Observable<PaginatedListResponse<ChannelUserFragment>> =
        getOwnedUsersPage(page)

    fun getOwnedUsersPage(page: Int): Observable<PaginatedListResponse<ChannelUserFragment>> {
        // This check throws at call time rather than as an Rx error.
        require(page >= 0) { "Page cannot be negative. Given page: $page}" }
        return asUser().flatMapObservable { asUser ->
            client.getMyChannel(40, page * 40, listOf(asUser))
        }.map { paged ->
            // page count for 40 channel users per page, rounded up
            val pageCount = (paged.channelUserCount + 40 - 1) / 40
            // With 85 channel users, pageCount is (85 + 39) / 40 = 3: page 0 uses offset 0, page 2
            // uses offset 80, and hasMore is true for pages 0 and 1 but false for page 2.
            PaginatedListResponse(
                page,
                page + 1 < pageCount,
                paged.channelsUsers.map { it.fragments.channelUserFragment }
            )
        }
    }

    /**
     * Neither this nor getOwnedUsers passes an acting user id to the client.
     */
    fun getOwnedChannelMessages(
        channelId: String,
        pagination: CursorPaginationInput
    ): Observable<OwnedChannelMessagesQuery.Data> =
        client.getOwnedChannelMessages(channelId, pagination)

    fun getOwnedUsers(): Observable<OwnedUsersQuery.Data> =
        client.getOwnedUsers()

    fun getPublicChannelMessages(
        channelId: String,
        pagination: CursorPaginationInput
    ): Observable<PublicChannelMessagesQuery.Data> =
        asUser().flatMapObservable { userId ->
            client.getPublicChannelMessages(channelId, pagination, userId)
        }

    fun getQuestions(channelId: String, question: String?): Observable<QuestionsQuery.Data> {
        return asUser().flatMapObservable { userId ->
            client.getQuestions(channelId, question, userId)
        }
    }

    fun leaveChannel(channelId: String): Completable {
        return asUser().flatMapCompletable { asUser ->
            client.leaveChannel(
                channelId,
                asUser
            )
        }
    }

    fun joinChannel(channelId: String): Completable {
        return asUser().flatMapCompletable { asUser ->
            client.joinChannel(channelId, asUser)
        }
    }

    fun joinVideoCallRoom(videoCallRoomId: String): Single<JoinVideoCallRoomMutation.Data> {
        return asUser().flatMap { asUser ->
            client.joinVideoCallRoom(videoCallRoomId, asUser)
        }
    }

    /**
     * Holds an already opened stream; uploadFile closes it with use() once it has read the bytes.
     */
    private data class UploadInfo(
        val fileName: String,
        val length: Long,
        val contentType: String,
        val inputStream: InputStream
    )

    /**
     * Returns null for any scheme other than content or file, and also when the MIME type, the
     * stream or the file itself is unavailable.
     */
    private fun openUploadInfo(uri: Uri): UploadInfo? {
        when {
            uri.scheme == "content" -> {
                // A null display name becomes an empty string below, while a missing MIME type or
                // stream gives up entirely.
                val (fileName, length) = contentResolver.getNameAndSize(uri)
                val contentType = contentResolver.getMimeType(uri) ?: return null
                val inputStream = contentResolver.openInputStream(uri) ?: return null
                return UploadInfo(fileName ?: "", length, contentType, inputStream)
            }
            uri.scheme == "file" -> {
                // The file scheme has no resolver metadata, so the MIME type comes only from the
                // extension in the URI string; a file with an unknown extension is rejected.
                val extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
                val contentType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
                val file = uri.toFile()
                if (file.exists() && contentType != null) {
                    return UploadInfo(file.name, file.length(), contentType, file.inputStream())
                }
            }
        }
        return null
    }

    private fun uploadFile(uri: Uri): Single<String> {
        val uploadInfo = openUploadInfo(uri)
        // When openUploadInfo returns null, a FileNotFoundException Single is returned instead,
        // without ever calling the server.
        return uploadInfo?.let { uploadInfo ->
            var url: String? = null
            var uploadId: String? = null
            val fields = HashMap<String, String?>()
            asUser().flatMap { asUser ->
                client.requestFileUpload(
                    uploadInfo.fileName,
                    uploadInfo.contentType,
                    uploadInfo.length.toInt(),
                    asUser
                ).doOnSuccess {
                    with(it.requestFileUpload.first().postUploadUrl) {
                        url = this.url
                        uploadId = it.requestFileUpload.first().id
                        // Field names are lowercased before use, so two fields differing only in
                        // case collapse into one entry, and the later one wins.
                        this.fields.forEach { field ->
                            fields[field.name.lowercase()] = field.value
                        }
                    }
                }
            }.map { requestFileUploadData ->
                val maxSizeInBytes = requestFileUploadData.requestFileUpload.first().postUploadUrl.maxSizeInBytes
                // The size check comes before reading: a 6_000_000 byte file against a 5_000_000
                // limit raises MaxSizeExceededException and nothing is uploaded.
                if (uploadInfo.length > maxSizeInBytes) {
                    throw MaxSizeExceededException(
                        message = "Max chat api upload size exceeded!",
                        currentSize = uploadInfo.length,
                        maxSize = maxSizeInBytes.toLong()
                    )
                }
                // Reads the whole file into memory for the upload call; use() closes the stream
                // afterwards.
                uploadInfo.inputStream.use { it.readBytes() }
            }.flatMap { bytes ->
                amazonClient.upload(fields, uploadInfo.contentType, bytes, url!!).toSingle {
                    uploadId!!
                }
            }
        } ?: Single.error(FileNotFoundException("File with given uri doesn't exist: $uri"))
    }

    /**
     * A synchronous peek at the cache that returns null on a miss and never fetches.
     */
    fun getCachedEventId(exhibitorId: String): String? {
        return exhibitorCache[exhibitorId]
    }

    fun observeVideoCallRooms(complete: Boolean = false): Flowable<VideoCallRoom> {
        // Unless complete is true, rooms created by the current acting user are dropped. asUserId
        // is read on every emission, so setAsUserId takes effect at once. When both asUserId and
        // the creator id are null, the room is dropped too.
        return client.observeVideoCallRoomCreated().filter { complete || asUserId != it.createdBy?.userId }
    }
}
