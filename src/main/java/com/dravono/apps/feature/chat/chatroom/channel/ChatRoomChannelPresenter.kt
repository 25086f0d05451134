/*
 * Keeps one chat channel's messages and turns them into the list the screen shows, with a label
 * for each day and a mark for each message's place in a run from one sender. Pages fetched through
 * apiFacade go into mergeItems, which files each message into a TreeMap keyed by day. When a page
 * stream completes, live updates are subscribed to once and fed through the same upsert and remove
 * path. Sends, resends, deletes, votes and reactions go through updateMessages, which rebuilds the
 * flat list from the map and publishes a fresh ChatRoomState. Video call, leave-channel and error
 * handling instead copy the current state and change only the loading, error and call fields.
 */
package com.dravono.apps.feature.chat.chatroom.channel

import android.content.Context
import android.net.Uri
import com.dravono.apps.android.chatapi.fragment.VideoCallRoom
import com.dravono.apps.common.resources.R
import app.state.AppStateManager
import app.common.android.core.content.ContentResolverWrapper
import app.cache.DateTimeProvider
import com.dravono.apps.core.data.ChatRepository
import com.dravono.apps.core.data.model.PagedResult
import com.dravono.apps.core.ui.base.list.PagedViewModel
import com.dravono.apps.core.ui.utils.date.DateFormatType
import com.dravono.apps.core.ui.utils.date.DateFormatter
import com.dravono.apps.feature.chat.chatroom.ChatApiFacade
import com.dravono.apps.feature.chat.chatroom.ChatCommunicator
import com.dravono.apps.feature.chat.chatroom.MessageMapper
import com.dravono.apps.feature.chat.chatroom.model.ChatAccount
import com.dravono.apps.feature.chat.chatroom.model.ChatItem
import com.dravono.apps.feature.chat.chatroom.model.ChatMessage
import com.dravono.apps.feature.chat.chatroom.model.DateSeparator
import com.dravono.apps.feature.chat.chatroom.model.ExhibitorChatAccount
import com.dravono.apps.feature.chat.chatroom.model.FileMessage
import com.dravono.apps.feature.chat.chatroom.model.ImageMessage
import com.dravono.apps.feature.chat.chatroom.model.LoadingItem
import com.dravono.apps.feature.chat.chatroom.model.Mention
import com.dravono.apps.feature.chat.chatroom.model.MessageData
import com.dravono.apps.feature.chat.chatroom.model.MessageItem
import com.dravono.apps.feature.chat.chatroom.model.MessageWithMentions
import com.dravono.apps.feature.chat.chatroom.model.QuestionCardinality
import com.dravono.apps.feature.chat.chatroom.model.QuestionMessage
import com.dravono.apps.feature.chat.chatroom.model.SendStatus
import com.dravono.apps.feature.chat.chatroom.model.UpdateType
import com.dravono.apps.feature.chat.chatroom.model.VideoCallJoinData
import com.dravono.apps.feature.chat.chatroom.model.VideoCallMessage
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.subscribeBy
import org.threeten.bp.LocalDate
import timber.log.Timber
import java.net.UnknownHostException
import java.util.TreeMap
import java.util.UUID

/**
 * The context is used only to read the today and yesterday labels at construction.
 */
class ChatRoomChannelPresenter(
    context: Context,
    private val dateProvider: DateTimeProvider,
    private val dateFormatter: DateFormatter,
    private val apiFacade: ChatApiFacade,
    private val messageMapper: MessageMapper,
    private val chatsRepository: ChatRepository,
    private val appStateManager: AppStateManager,
    private val contentResolver: ContentResolverWrapper
) : PagedViewModel<ChatItem, ChatRoomState>() {

    /**
     * These are read once, so every separator built later reuses the same two strings.
     */
    private val todayLabel = context.getString(R.string.common_today)
    private val yesterdayLabel = context.getString(R.string.common_yesterday)

    /**
     * getInitialState returns this same instance each time.
     */
    private val defaultState = ChatRoomState()
    /**
     * Each value is a day's group: a DateSeparator followed by that day's ChatMessages sorted by
     * date. The TreeMap keeps days in ascending order, which flattenMessages relies on.
     */
    private val messages = TreeMap<LocalDate, List<ChatItem>>()
    /**
     * Set before the update subscription is made, so later completed pages don't subscribe again.
     * onReset does not clear it.
     */
    private var observingUpdates = false

    /**
     * Returns null when there is no current account, and each send method then drops its input
     * without any state change. The id is built from a fresh UUID. The SINGLE cardinality is only
     * a starting value, because updateMessageGroups recomputes it.
     */
    private fun createDraftMessage(): MessageData? {
        val currentAccount = apiFacade.currentAccount ?: return null
        return MessageData(
            id = "local/${UUID.randomUUID()}",
            sender = currentAccount,
            date = dateProvider.zone,
            status = SendStatus.SENDING,
            cardinality = QuestionCardinality.SINGLE,
            participants = listOf(),
            selectedChoice = null
        )
    }

    /**
     * Does nothing when the facade has no channel id.
     */
    private fun markMessageSeen(messageId: String) {
        val channelId = apiFacade.channelId ?: return
        chatsRepository.declareMessagesSeenInBackground(channelId, messageId)
    }

    /**
     * The LocalDate equality decides the label. The current day gives the today label and the day
     * before gives the yesterday label. Any other day, such as two days back, is formatted as
     * DATE_SHORT.
     */
    private fun dateSeparatorLabel(date: LocalDate): DateSeparator {
        val today = dateProvider.zone.toLocalDate()
        return DateSeparator(
            when (date) {
                today -> todayLabel
                today.minusDays(1) -> yesterdayLabel
                else -> dateFormatter.format(date, DateFormatType.DATE_SHORT)
            }
        )
    }

    /**
     * With groups {day1: [sep1, a, b], day2: [sep2, c]}, flattening gives sep1, a, b, sep2, c.
     * Reversing gives c, sep2, b, a, sep1.
     */
    private fun flattenMessages(): List<ChatItem> {
        // Groups are stored oldest first; the list shows the latest first
        return messages.values.flatten().reversed()
    }

    /**
     * The subscription is not added to the disposables, and the fetched value is not used here;
     * only success or failure is logged.
     */
    private fun cacheExhibitorId(exhibitorId: String) {
        chatsRepository.getExhibitorEventId(exhibitorId)
            .subscribeOn(ioScheduler)
            .subscribeBy(
                onError = { Timber.e("Failed to cache exhibitorId: $exhibitorId") },
                onSuccess = { Timber.d("Cached exhibitorId: $exhibitorId") }
            )
    }

    /**
     * Without network, nothing is removed and only an error is shown.
     */
    fun deleteMessage(message: ChatMessage) {
        if (!appStateManager.isNetworkAvailable()) {
            showErrorWithMessage(UnknownHostException(), "Can't delete message")
            return
        }

        // The message is removed before the server call. If the call fails, showDeleteError puts
        // the same message back.
        removeMessageLocally(message)
        chatsRepository.deleteMessage(message.id)
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribeBy(
                onError = { showDeleteError(it, message) },
                onSuccess = { Timber.d("Message deleted: $message") }
            )
    }

    fun getExhibitorIdentity(exhibitorId: String): String? {
        return chatsRepository.getCachedEventId(exhibitorId)
    }

    fun getParticipants(): List<ChatAccount> {
        return apiFacade.participants
    }

    /**
     * The last flag passed is the inverse of videoDisabled. Afterwards the paged list is reloaded
     * from the start.
     */
    fun joinChannelCall(callType: String?, channelId: String?, roomId: String?, videoDisabled: Boolean, communicator: ChatCommunicator) {
        apiFacade.joinCall(callType, channelId, roomId, videoDisabled, !videoDisabled, communicator)
        refresh()
    }

    fun canStartCall(): Boolean {
        return apiFacade.isCallAvailable()
    }

    fun joinVideoCallRoom(callRoomId: String) {
        // Clears any earlier join data first, so the screen doesn't act on a stale room while
        // loading.
        setState(currentState.copy(isLoading = true, videoCallJoinData = null, isUpdating = false, errorMessage = null))
        // If the mapper returns null, the !! throws inside map, and RxJava routes that to onError
        // and so to onJoinCallRoomError.
        val observable = chatsRepository.joinVideoCallRoom(callRoomId)
            .subscribeOn(ioScheduler)
            .map { messageMapper.map(it.videoCallRoom.fragments.videoCallRoom)!! }
            .observeOn(mainScheduler)
        observable.subscribeBy(
            onError = { onJoinCallRoomError(it) },
            onSuccess = { applyVideoCallUpdate(it) }
        )
    }

    /**
     * Returns without touching state when there is no channel id. On completion the state gets
     * channelLeft.
     */
    fun leaveChannel() {
        val channelId = apiFacade.channelId ?: return
        setState(currentState.copy(isLoading = true, isUpdating = false, errorMessage = null))
        chatsRepository.leaveChannel(channelId).subscribeOn(ioScheduler).observeOn(mainScheduler).subscribeBy(
            onError = { showErrorWithMessage(it, "Error leaving channel!") },
            onComplete = { onChannelLeft() }
        )
    }

    /**
     * New items are grouped by the day of their MessageItem date. Items that are not MessageItems
     * get a null key, which updateMessageGroups ignores. The current list is not read, because the
     * result is rebuilt from the map.
     */
    override fun mergeItems(current: List<ChatItem>, new: List<ChatItem>): List<ChatItem> {
        // Inside a group, filterIsInstance keeps only ChatMessages, so separators or loading items
        // in a page never reach the map.
        new.groupBy { (it as? MessageItem)?.date?.toLocalDate() }.forEach {
            updateMessageGroups(it.key, it.value.filterIsInstance<ChatMessage>())
        }

        return flattenMessages()
    }

    /**
     * nextCursor comes from the paging base. Subscribing to live updates waits until the page
     * stream completes.
     */
    override fun nextPageObservable(): Observable<PagedResult<ChatItem>> {
        return apiFacade.getMessages(nextCursor)
            .map { page -> page.mapItems<ChatItem> { it } }
            .doOnComplete { subscribeToChannelIfNeeded() }
    }

    /**
     * A LoadingItem is appended at the end of the current list. onPageError filters it out again.
     */
    override fun onLoadNextStart() {
        super.onLoadNextStart()

        val currentItems = currentState.items + LoadingItem
        setState(currentState.copy(items = currentItems, isUpdating = false, errorMessage = null))
    }

    override fun submitItems(items: List<ChatItem>) {
        // A fresh state is built rather than a copy, so fields not passed here, such as
        // videoCallJoinData, isLoading and errorMessage, take ChatRoomState's defaults.
        val updatedState = ChatRoomState(
            items = items,
            hasNextPage = apiFacade.hasNextPage(),
            hasPreviousPage = apiFacade.hasPreviousPage(),
            channelInfo = apiFacade.channelInfo,
            currentUserId = apiFacade.currentUserId
        )
        setState(updatedState)

        // In a list produced by flattenMessages the first MessageItem is the latest message, so
        // that is the one declared seen.
        items.find { it is MessageItem }
            ?.let { it as? MessageItem }
            ?.let { markMessageSeen(it.id) }
    }

    /**
     * Every exhibitor account that is mentioned in a shown message or is a participant triggers a
     * cacheExhibitorId request. This happens on each handled state, so the same id can be
     * requested many times.
     */
    override fun handleState(state: ChatRoomState, error: Throwable?): Boolean {
        val handled = super.handleState(state, error)

        state.items.filterIsInstance<MessageWithMentions>()
            .flatMap { it.mentions }
            .map { it.account }
            .plus(getParticipants())
            .mapNotNull { (it as? ExhibitorChatAccount)?.id }
            .forEach {
                cacheExhibitorId(it)
            }

        return handled
    }

    /**
     * The facade returns a stream, and each emitted message replaces the stored copy with the same
     * id.
     */
    fun reactToMessage(message: ChatMessage, content: String?) {
        apiFacade.reactToMessage(message, content).subscribeOn(ioScheduler).observeOn(mainScheduler).subscribeBy(
            onError = { showErrorWithMessage(it, "Error reacting to the message") },
            onNext = { upsertMessage(it) }
        )
    }

    /**
     * Removes the LoadingItem added by onLoadNextStart and clears the fake flag, so the error
     * shows over the real items.
     */
    override fun onPageError(throwable: Throwable) {
        Timber.e(throwable, "Error fetching messages!")
        val errorMessage = errorMapper.getErrorMessage(throwable)
        val currentItems = currentState.items.filter {
            it !is LoadingItem
        }
        setState(currentState.copy(items = currentItems, isUpdating = false, fake = false, errorMessage = errorMessage))
    }

    /**
     * Empties the day map and shows a placeholder state holding only a LoadingItem, marked fake
     * until real data arrives.
     */
    override fun onReset() {
        super.onReset()
        messages.clear()
        setState(
            ChatRoomState(
                items = listOf(LoadingItem),
                channelInfo = apiFacade.channelInfo,
                fake = true
            )
        )
    }

    /**
     * The message keeps its id, so the SENDING_ERROR entry is replaced in place rather than
     * duplicated.
     */
    fun resendMessage(message: ChatMessage) {
        sendMessage(message.copy(status = SendStatus.SENDING))
    }

    override fun getInitialState(): ChatRoomState {
        return defaultState
    }

    override fun notifyItemsInserted(insertIndex: Int, size: Int) {
    }

    /**
     * A missing file name becomes an empty string, but a missing MIME type stops the send with no
     * state change.
     */
    fun sendImage(uri: String) {
        if (uri.isBlank()) return

        val fileName = contentResolver.getNameAndSize(Uri.parse(uri)).first
        val mime = contentResolver.getMimeType(Uri.parse(uri)) ?: return
        val message = createDraftMessage()?.let { ImageMessage(it, fileName.orEmpty(), uri, mime) } ?: return
        sendMessage(message)
    }

    fun sendFile(uri: String) {
        if (uri.isBlank()) return

        val message = createDraftMessage()?.let { FileMessage(it, uri) } ?: return
        sendMessage(message)
    }

    fun sendMessageWithMentions(message: String, mentions: List<Mention>) {
        if (message.isBlank()) return

        val chatMessage = createDraftMessage()?.let { MessageWithMentions(it, message, mentions) } ?: return
        sendMessage(chatMessage)
    }

    /**
     * Returns false without touching state when there is no active channel. True only means the
     * request was started.
     */
    fun createVideoCallRoom(): Boolean {
        val channelId = apiFacade.activeChannelId ?: return false
        setState(currentState.copy(isLoading = true, errorMessage = null))
        // The room is handed to the screen on the main thread: the state that carries it is shown
        // at once, before a message change (which clears it) can replace it.
        chatsRepository.createVideoCallRoom(channelId)
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribeBy(
                onError = { onErrorCreatingVideoCallRoom(it) },
                onSuccess = { onVideoCallRoomCreated(it) }
            )
        return true
    }

    /**
     * Each emitted message is upserted, so the vote result replaces the stored question by id.
     */
    fun toggleVote(message: QuestionMessage) {
        apiFacade.toggleVote(message).subscribeOn(ioScheduler).observeOn(mainScheduler).subscribeBy(
            onError = { showErrorWithMessage(it, "Error voting to the message") },
            onNext = { upsertMessage(it) })
    }

    private fun onChannelLeft() {
        setState(currentState.copy(isLoading = false, channelLeft = true, errorMessage = null))
    }

    private fun onErrorCreatingVideoCallRoom(error: Throwable) {
        Timber.e(error, "Error creating video call room")
        val errorMessage = errorMapper.getErrorMessage(error)
        setState(currentState.copy(isLoading = false, errorMessage = errorMessage))
    }

    /**
     * Only isLoading and errorMessage change, and the shown items stay as they are.
     */
    private fun showErrorWithMessage(error: Throwable, messageLog: String) {
        Timber.e(error, messageLog)
        val errorMessage = errorMapper.getErrorMessage(error)
        setState(currentState.copy(isLoading = false, errorMessage = errorMessage))
    }

    private fun onJoinCallRoomError(error: Throwable) {
        Timber.e(error, "Error joining video call room!")
        val errorMessage = errorMapper.getErrorMessage(error)
        setState(
            currentState.copy(
                isLoading = false,
                videoCallJoinData = null,
                isUpdating = false,
                errorMessage = errorMessage
            )
        )
    }

    /**
     * Only a VideoCallMessage whose join data has the same id gets the new data; all other items
     * pass through unchanged.
     */
    private fun applyVideoCallUpdate(videoCallJoinData: VideoCallJoinData) {
        val videoCallMessage = currentState.items
            .map {
                if (it is VideoCallMessage && it.videoCallJoinData.id == videoCallJoinData.id)
                    it.copy(videoCallJoinData = videoCallJoinData)
                else
                    it
            }
        setState(currentState
            .copy(
                items = videoCallMessage,
                isLoading = false,
                videoCallJoinData = videoCallJoinData,
                isUpdating = false,
                errorMessage = null
            ))
    }

    /**
     * messageBefore is null, so nothing is removed and the message that removeMessageLocally took
     * out is added back into its day.
     */
    private fun showDeleteError(error: Throwable, message: ChatMessage) {
        Timber.e(error, "Error deleting message")
        updateMessages(messageBefore = null, messageAfter = message, errorMessage = errorMapper.getErrorMessage(error))
    }

    private fun removeMessageLocally(message: ChatMessage) {
        updateMessages(messageBefore = message, messageAfter = null)
    }

    /**
     * A null message only logs and sets no state. Otherwise the stored draft with the same id is
     * replaced by a copy marked SENDING_ERROR.
     */
    private fun showSendError(error: Throwable, message: ChatMessage?) {
        Timber.e(error, "Error sending a message: $message")
        val errorMessage = errorMapper.getErrorMessage(error)
        message?.let { updateMessages(message, message.copy(status = SendStatus.SENDING_ERROR), errorMessage = errorMessage) }
    }

    /**
     * The old message is removed by its own id before the new one is added. So a draft with a
     * local/ id is replaced by the server copy even when the ids differ.
     */
    private fun replaceMessage(newMessage: ChatMessage, oldMessage: ChatMessage) {
        updateMessages(oldMessage, newMessage)
    }

    /**
     * Before and after are the same message. Removing by id and then adding lets an incoming copy
     * overwrite the stored one, which distinctBy alone would not do.
     */
    private fun upsertMessage(message: ChatMessage, isUpdate: Boolean = false) {
        updateMessages(message, message, isUpdate = isUpdate)
    }

    /**
     * A null mapping is reported as an error, the same as a failed request.
     */
    private fun onVideoCallRoomCreated(videoCallRoom: VideoCallRoom) {
        val videoCallJoinData = messageMapper.map(videoCallRoom)
        if (videoCallJoinData == null) {
            onErrorCreatingVideoCallRoom(NullPointerException("VideoCallRoom doesn't join data!"))
            return
        }
        setState(
            currentState.copy(
                isLoading = false,
                videoCallJoinData = videoCallJoinData,
                errorMessage = null
            )
        )
    }

    /**
     * Offline, the message is shown at once as SENDING_ERROR and no request is made. resendMessage
     * can later try it again.
     */
    private fun sendMessage(message: ChatMessage) {
        if (!appStateManager.isNetworkAvailable()) {
            upsertMessage(message.copy(status = SendStatus.SENDING_ERROR), isUpdate = true)
            return
        }

        // The draft appears in SENDING state before the request. On success replaceMessage swaps
        // it for the server copy; on failure showSendError marks it.
        upsertMessage(message, true)
        apiFacade.send(message)
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)
            .subscribeBy(
                onError = { showSendError(it, message) },
                onSuccess = { replaceMessage(it, message) }
            )
    }

    /**
     * Does nothing while already subscribed or when there is no active channel. In that second
     * case a later completed page can still subscribe.
     */
    private fun subscribeToChannelIfNeeded() {
        val channelId = apiFacade.activeChannelId
        if (observingUpdates || channelId == null) return

        observingUpdates = true
        addDisposable(
            apiFacade.observeUpdates()
                .observeOn(mainScheduler)
                .doOnNext { markMessageSeen(it.message.id) }
                .subscribeBy(
                    onError = { showErrorWithMessage(it, "Error receiving message updates") },
                    onNext = { update ->
                        val isUpdate = update.type != UpdateType.UPDATED
                        when (update.type) {
                            UpdateType.NEW -> upsertMessage(update.message, isUpdate)
                            UpdateType.UPDATED -> upsertMessage(update.message, isUpdate)
                            UpdateType.DELETED -> removeMessageLocally(update.message)
                        }
                    }
                )
        )
    }

    private fun updateMessages(
        messageBefore: ChatMessage?,
        messageAfter: ChatMessage?,
        isUpdate: Boolean = false,
        errorMessage: String? = null,
    ) {
        // The day comes from messageAfter, falling back to messageBefore. When both are null
        // nothing changes and no state is set.
        val date = messageAfter?.date?.toLocalDate() ?: messageBefore?.date?.toLocalDate() ?: return
        // The removal by id is applied to the group of the day chosen above, and a missing group
        // becomes empty.
        messageBefore?.let { message ->
            messages[date] = messages[date]?.filterNot { it is ChatMessage && it.id == message.id } ?: emptyList()
        }
        // This runs even with no message to add. When the removal left only a separator, the
        // rebuild drops it, so an emptied day shows no label.
        updateMessageGroups(date, listOfNotNull(messageAfter))
        // The state is built fresh, so currentUserId, isLoading and videoCallJoinData fall back to
        // ChatRoomState's defaults.
        setState(
            ChatRoomState(
                items = flattenMessages(),
                hasNextPage = apiFacade.hasNextPage(),
                hasPreviousPage = apiFacade.hasPreviousPage(),
                channelInfo = apiFacade.channelInfo,
                isUpdating = isUpdate,
                errorMessage = errorMessage
            )
        )
    }

    /**
     * A null day, from a non-message item, is ignored. When ids repeat, distinctBy keeps the first
     * entry, so the stored copy beats a new one with the same id.
     */
    private fun updateMessageGroups(date: LocalDate?, newMessages: List<ChatMessage>) {
        if (date == null) return

        (messages[date].orEmpty() + newMessages)
            .filterIsInstance<ChatMessage>()
            .distinctBy { it.id }
            .sortedBy { it.date }
            .toMutableList()
            .apply {
                // A day left with no messages is stored as an empty list, without a separator.
                if (this.isEmpty()) {
                    messages[date] = emptyList()
                    return
                }
                // Marks where a message stands in a run of messages from the same sender
                forEachIndexed { index, message ->
                    val current = message
                    // Neighbours are read from the list as it is being rewritten. The earlier one
                    // has already been replaced by its copy, but its sender is unchanged.
                    val previous = getOrNull(index - 1) as? MessageItem
                    val next = getOrNull(index + 1) as? MessageItem

                    // For one sender's run A, A, A the marks are TOP, MIDDLE, BOTTOM; a lone
                    // message is marked SINGLE. Runs never span days, because
                    // each group is worked out on its own.
                    val cardinality = when {
                        // For senders A, A, B: the first A has no previous and an A next, so TOP.
                        // The second A has an A before and a B next, so BOTTOM. B differs from the
                        // previous sender and has no next, so SINGLE.
                        current.sender.id != previous?.sender?.id && current.sender.id == next?.sender?.id -> QuestionCardinality.TOP
                        current.sender.id == previous?.sender?.id && current.sender.id == next?.sender?.id -> QuestionCardinality.MIDDLE
                        current.sender.id == previous?.sender?.id -> QuestionCardinality.BOTTOM
                        else -> QuestionCardinality.SINGLE
                    } ?: return@forEachIndexed

                    // The copy keeps the message's own type and changes only its cardinality.
                    this[index] = current.copy(cardinality = cardinality)
                }

                // The separator is rebuilt on each change, so its today or yesterday label follows
                // the current date.
                messages[date] = listOf(dateSeparatorLabel(date)) + this
            }
    }
}
