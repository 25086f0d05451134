/*
 * Shows the signed-in user's chat channels as a paged list and merges live channel updates into
 * it. onStart, refresh and setAccount reset the paging counters and call resetPages. resetPages
 * loads the owned accounts once, picks the current one, then requests the next page of public
 * channels. Both onNextPage and onChatUpdated merge their results with the Chat items already in
 * state, and showChats removes duplicates and orders the result. Paging state is kept in
 * lastFetchedPage, hasNextPage and isFetchingNextPage, and resetPages checks it before every
 * request.
 */
package com.dravono.apps.android.ui.chat

import android.content.res.Resources
import com.dravono.apps.android.chatapi.fragment.ChannelUserFragment
import com.dravono.apps.android.chatapi.fragment.MessageFragment
import com.dravono.apps.android.chatapi.type.ChannelType
import com.dravono.apps.android.sparkchange.R
import com.dravono.apps.android.util.LoadingItemsFactory
import app.cache.retry.RxExtensionsKt
import com.dravono.apps.core.data.ChatRepository
import com.dravono.apps.core.data.model.PaginatedListResponse
import com.dravono.apps.core.ui.base.BaseView
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.model.ContactModels
import com.dravono.apps.core.ui.model.PersonItem
import com.dravono.apps.data.SessionMode
import com.dravono.apps.feature.chat.ChatAccountStore
import com.dravono.apps.feature.chat.chatroom.MessageMapper
import com.dravono.apps.feature.chat.chatroom.model.ExhibitorChatAccount
import com.dravono.apps.feature.chat.chatroom.model.SelfChatAccount
import com.dravono.apps.feature.chat.chatroom.model.VideoCallMessage
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import org.threeten.bp.ZonedDateTime
import timber.log.Timber

class ChatListPresenter(
    private val resources: Resources,
    private val chatsRepository: ChatRepository,
    private val chatAccountCommunicator: ChatAccountStore,
    private val messageMapper: MessageMapper,
    private val computationScheduler: Scheduler
) : BaseViewModel<ChatListState>(), BaseView {

    /**
     * -1 means no page has been fetched yet, so the next request asks for page 0.
     */
    private var lastFetchedPage = -1
    /**
     * Set when a page request is subscribed and cleared in doFinally, on success or error. While
     * it is true, resetPages does nothing.
     */
    private var isFetchingNextPage = false
    /**
     * Copied from each page response. Once it is false, resetPages fetches nothing until onStart,
     * refresh or setAccount sets it back to true.
     */
    private var hasNextPage = true
    /**
     * Assigned by fetchAccountsIfNeeded, which sets isCurrent on at most one entry; setAccount
     * later moves that flag.
     */
    private var accounts = emptyList<Account>()
    private var chatsDisposable: Disposable? = null

    override fun onStart() {
        super.onStart()
        state = ChatListState(items = emptyList())
        // The list starts again from page 0 each time the tab shows (a channel left meanwhile is gone).
        hasNextPage = true
        lastFetchedPage = -1
        resetPages()

        // Chat updates and pages are handled on the main thread, so they never change the list at
        // the same time.
        val observeChats = chatsRepository.observeMyChannels()
            .subscribeOn(ioScheduler)
            .observeOn(mainScheduler)

        // The stream of the previous start is ended, so starts do not stack subscriptions.
        chatsDisposable?.dispose()
        // The channel stream is wrapped in retryWithDelay with 1000L and a log message. Each
        // emitted list is merged by onChatUpdated, and the disposable is also registered through
        // addDisposable.
        chatsDisposable = RxExtensionsKt.retryWithDelay(observeChats, 1000L, "Error observing chat list changes")
            .subscribeBy(onNext = ::onChatUpdated)
            .also { addDisposable(it) }
    }

    /**
     * Clears the chat items but keeps the account chips from currentChats, then asks for page 0
     * again. If a page request is still running, resetPages returns early and the list stays empty
     * with isLoading set.
     */
    override fun refresh() {
        hasNextPage = true
        lastFetchedPage = -1
        setState(ChatListState(
            items = emptyList(),
            chats = currentChats(),
            isLoading = true
        ))
        resetPages()
    }

    /**
     * The passed account, not the stored copy, becomes the current entry, matched by id; all
     * others lose the flag. If no id matches, no account is current. The channels are then
     * reloaded from page 0.
     */
    fun setAccount(account: Account) {
        accounts = accounts.map {
            if (it.id == account.id) {
                account.copy(isCurrent = true)
            } else {
                it.copy(isCurrent = false)
            }
        }
        chatAccountCommunicator.setAccount(account.participant)
        refresh()
    }

    fun resetPages() {
        // Do not fetch channels if anonymous
        if (sessionMode != SessionMode.LOGGED_IN) {
            setState(ChatListState(items = emptyList(), isLoggedIn = false))
            return
        }

        // Example: after page 2 has been shown, lastFetchedPage is 2, so this asks for page 3.
        // After a reset it is -1, so it asks for page 0.
        val nextPage = lastFetchedPage + 1

        if (!hasNextPage || isFetchingNextPage) {
            Timber.e("There is nothing to fetch, or new page is now being fetched.\nlastFetchedPage: $lastFetchedPage, hasNextPage: $hasNextPage, isFetchingNextPage: $isFetchingNextPage")
            return
        }

        // The first page shows nine placeholders in an empty list. Later pages add one placeholder
        // below the chats already shown.
        val loadingItems = if (nextPage == 0) {
            LoadingItemsFactory.create(LoadingItem, 9)
        } else {
            listOf(LoadingItem)
        }

        setState(ChatListState(
            items = state.items + loadingItems,
            chats = currentChats(),
            isLoading = nextPage == 0
        ))
        // Accounts are loaded before the page request, so currentAccount() is already set when
        // toChat filters avatars. defer builds the channel request only after the accounts step
        // completes.
        val nextPageRequest = fetchAccountsIfNeeded()
            .subscribeOn(ioScheduler)
            .andThen(Observable.defer { chatsRepository.getPublicChannels(nextPage) })
            .observeOn(mainScheduler)
            .doOnSubscribe { isFetchingNextPage = true }
            .doFinally { isFetchingNextPage = false }
        addDisposable(nextPageRequest.subscribeBy(onError = ::onNextPageError, onNext = ::onNextPage))
    }

    fun currentChats(): List<Account> {
        // The self account is always shown, even with no channels. Other accounts are shown only
        // when they have channels.
        return accounts.filter { it.hasChannels || it.participant is SelfChatAccount }
    }

    /**
     * Null before the accounts load, or when no stored id matched.
     */
    fun currentAccount(): Account? = accounts.find { it.isCurrent }

    /**
     * Completes at once when accounts are already loaded. Otherwise it fetches the owned users,
     * maps them to Accounts and stores them. An empty response leaves accounts empty, so the next
     * call fetches them again.
     */
    private fun fetchAccountsIfNeeded(): Completable {
        return if (accounts.isNotEmpty()) {
            Completable.complete()
        } else {
            chatsRepository.getOwnedUsers()
                .map { response ->
                    response.viewer.ownedUsers.mapNotNull { ownedUser ->
                        val hasChannels = ownedUser.channelUserCount > 0

                        // The exhibitor fragment is checked first, so a user that has both
                        // fragments becomes an exhibitor account.
                        val exhibitorFragment = ownedUser.externalRessource?.fragments?.externalExhibitorFragment
                        if (exhibitorFragment != null) {
                            return@mapNotNull Account(
                                participant = ExhibitorChatAccount(
                                    id = exhibitorFragment.id,
                                    displayName = exhibitorFragment.displayName,
                                    avatarUrl = exhibitorFragment.pictureUrl
                                ),
                                jobTitleWithOrganization = "",
                                notSeenMessageCount = ownedUser.unreadMessageCount,
                                hasChannels = hasChannels
                            )
                        }

                        val selfFragment = ownedUser.externalRessource?.fragments?.externalUser
                        if (selfFragment != null) {
                            return@mapNotNull Account(
                                participant = SelfChatAccount(
                                    PersonItem(
                                        selfFragment.id,
                                        selfFragment.firstName ?: "",
                                        selfFragment.lastName ?: "",
                                        selfFragment.jobTitle,
                                        selfFragment.organization,
                                        selfFragment.pictureUrl,
                                        ContactModels.SELF,
                                        true,
                                        null
                                    )
                                ),
                                jobTitleWithOrganization = resources.getString(R.string.chat_self_account_description),
                                notSeenMessageCount = ownedUser.unreadMessageCount,
                                hasChannels = hasChannels
                            )
                        }

                        // Owned users with neither fragment are dropped.
                        null
                    }
                }
                .doOnNext { accountList ->
                    val accounts = accountList.toMutableList()

                    // Prefers the account held by chatAccountCommunicator and falls back to the
                    // first in the list. If the stored id is not in the list, the index is -1 and
                    // no account is marked current.
                    val currentAccountId = chatAccountCommunicator.getAccount()?.id ?: accounts.firstOrNull()?.id
                    val currentAccountIndex = accounts.indexOfFirst { it.id == currentAccountId }

                    if (currentAccountIndex > -1) {
                        val currentAccount = accounts[currentAccountIndex].copy(isCurrent = true)
                        accounts[currentAccountIndex] = currentAccount
                        chatAccountCommunicator.setAccount(currentAccount.participant)
                    }

                    // The qualified this is needed because the local list shadows the field.
                    this@ChatListPresenter.accounts = accounts
                }
                .ignoreElements()
        }
    }

    private fun onChatUpdated(chats: List<ChannelUserFragment>) {
        // Uses the updated versions of channels already listed and keeps the others. Because only
        // Chat items are kept, loading placeholders disappear here.
        val newChats = chats.mapNotNull { it.toChat() }
        val updatedChats = state.items.asSequence().filterIsInstance<Chat>()
        showChats(updatedChats.filterNot { chat -> newChats.any { it.id == chat.id } } + newChats)
    }

    // Drops duplicate chats and shows the most recently active first
    private fun showChats(chats: Sequence<Chat>) {
        // distinctBy keeps the first occurrence. In onNextPage the fetched chats come first, so
        // they replace older copies with the same id.
        val items = chats
            .distinctBy { it.id }
            .sortedByDescending { it.latestActivityAt }
            .toList()
        setState(ChatListState(items = items, chats = currentChats(), isLoading = false))
    }

    private fun onNextPage(response: PaginatedListResponse<ChannelUserFragment>) {
        lastFetchedPage = response.page
        hasNextPage = response.hasNext

        val items = response.items
            .mapNotNull { it.toChat() }
            .asSequence()

        // Only Chat items carry over, so the placeholder added by resetPages is removed.
        val previousItems = state.items.filterIsInstance<Chat>()
        showChats(items + previousItems)
    }

    private fun onNextPageError(error: Throwable) {
        Timber.d(error, "Error fetching next page")
        val errorMessage = errorMapper.getErrorMessage(error)
        // Removes the placeholders but keeps the loaded chats, so the error is shown next to them.
        // Because doFinally has cleared isFetchingNextPage, another resetPages can retry the same
        // page.
        val items = state.items.filterNot { it is LoadingItem }
        setState(state.copy(items = items, errorMessage = errorMessage))
    }

    private fun ChannelUserFragment.toChat(): Chat? {
        // The right-hand channel is the receiver's property, since a local is not visible in its
        // own initializer.
        val channel = channel.fragments.channelFragment
        // The same first message is read twice: once as preview text and once mapped to tell
        // whether a video call is still live.
        val lastMessage = channel.lastMessage.firstOrNull()?.fragments?.messageFragment?.let { videoCallText(it) }
        val chatAccount = channel.lastMessage.firstOrNull()?.fragments?.messageFragment?.let { messageMapper.map(it) }
        val isLive = chatAccount is VideoCallMessage && !chatAccount.hasEnded
        // Avatars of the other members, excluding the current account. sortedBy puts non-empty
        // URLs first because false sorts before true, and the sort is stable.
        val avatars = channel.users
            .filterNot { it.fragments.userFragment.id == currentAccount()?.id }
            .map { it.fragments.userFragment.externalRessource?.fragments?.externalRessourceInterfaceFragment?.pictureUrl }
            .sortedBy { it.isNullOrEmpty() }
        // Channels with no ZonedDateTime latestActivityAt are skipped, because showChats sorts by
        // that value.
        if (latestActivityAt !is ZonedDateTime) {
            Timber.e("Error! ChannelUser with id=$id doesn't have a latestActivityAt()!")
            return null
        }
        // Only LIVESTREAM channels count as group chats.
        return Chat(
            id = channel.id,
            channelUserId = id,
            title = channelDisplayName,
            lastMessage = lastMessage,
            latestActivityAt = latestActivityAt as ZonedDateTime,
            notSeenMessageCount = notSeenMessageCount,
            isGroupChat = channel.type == ChannelType.LIVESTREAM,
            avatars = avatars,
            imageUrl = channel.imageUrl,
            channelUserCount = channel.channelUserCount,
            isLive = isLive
        )
    }

    /**
     * Returns the message text with newlines turned into spaces (empty when the content is null).
     * For a video call it returns the ended text, or the launched text with the creator's display
     * name, or "?" when that name is missing.
     */
    private fun videoCallText(message: MessageFragment): String {
        val videoCall = message.videoCallRoom?.fragments?.videoCallRoom
        return when {
            videoCall == null -> message.content?.replace("\n", " ") ?: ""
            videoCall.hasEnded -> resources.getString(R.string.video_call_ended)
            else -> resources.getString(
                R.string.video_call_launched,
                videoCall.createdBy?.user?.fragments?.userFragment?.externalRessource?.fragments?.externalRessourceInterfaceFragment?.displayName
                    ?: "?"
            )
        }
    }
}
