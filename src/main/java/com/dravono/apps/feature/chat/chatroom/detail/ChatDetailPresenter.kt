/*
 * Builds the list for a chat's detail screen: a header with the channel description and a card of
 * the channel's planned programs. loadChatDetails fetches details for the stored channel id on the
 * IO scheduler, and onChatDetails turns them into state items on the main scheduler. onStart
 * subscribes to bookmark change events, which patch the card in place through
 * updateProgramBookmark. setChannelId must be called before loadChatDetails, which otherwise does
 * nothing. Each subscription is also handed to addDisposable, and the details and bookmark
 * subscriptions replace their previous ones.
 */
package com.dravono.apps.feature.chat.chatroom.detail

import com.dravono.apps.core.common.rx.currentAccountIdStream
import com.dravono.apps.core.data.ChatRepository
import com.dravono.apps.core.data.EventsRepository
import com.dravono.apps.core.data.api.model.ChatDetails
import app.program.card.Program
import app.program.card.ProgramCard
import app.program.card.ProgramItem
import app.program.card.ToggleProgramBookmark
import com.dravono.apps.core.ui.base.BaseView
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.feature.chat.chatroom.ChatApiFacade
import com.dravono.apps.feature.chat.chatroom.items.ChatHeaderItem
import com.dravono.apps.feature.chat.chatroom.items.ChatListItem
import com.dravono.apps.feature.chat.chatroom.items.ChatListPlaceholders
import com.dravono.apps.feature.chat.chatroom.items.ProgramCardItem
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import timber.log.Timber

class ChatDetailPresenter(
    private val chatsRepository: ChatRepository,
    private val apiFacade: ChatApiFacade,
    private val bookmarkProgramUseCase: ToggleProgramBookmark,
    private val eventsRepository: EventsRepository
) : BaseViewModel<ChatDetailState>(), BaseView {

    /**
     * Null until setChannelId runs, and loadChatDetails does nothing while it is null.
     */
    private var channelId: String? = null

    /**
     * Held separately so onStart can dispose the earlier bookmark subscription before making a new
     * one.
     */
    private var bookmarkChangesDisposable: Disposable? = null

    /**
     * Lets a repeated loadChatDetails cancel the fetch still in flight.
     */
    private var chatDetailsDisposable: Disposable? = null

    /**
     * Only the first public channel is read; if it has no channel fragment the method returns and
     * the state keeps its loading placeholder.
     */
    private fun onChatDetails(chatDetails: ChatDetails) {
        val channelFragment = chatDetails
            .data
            .publicChannels
            .firstOrNull()
            ?.channel
            ?.fragments
            ?.channelFragment ?: return

        val currentUserId = chatDetails
            .data
            .publicChannels
            .firstOrNull()
            ?.channelUser
            ?.id

        val description = channelFragment.description

        val changedPrograms = mutableListOf<ChatListItem?>()

        // The header is only shown when the channel has a description
        changedPrograms.add(description?.let {
            ChatHeaderItem(
                description = it,
                name = channelFragment.name ?: return,
                isBookmarked = chatDetails.isBookmarked
            )
        })

        // Null planning nodes are dropped, and each remaining node becomes a Program in response
        // order.
        val existingPrograms = mutableListOf<ProgramItem>()

        chatDetails
            .plannings
            ?.core_plannings
            ?.nodes
            ?.filterNotNull()
            ?.map { node ->
                existingPrograms.add(
                    Program.from(node.fragments.programBasicInfo)
                )
            }

        // The new state holds two entries: the header, which is null when there is no description,
        // and one program card whose count equals the list size, so three nodes give a card with
        // three programs.
        val items = listOf(
            changedPrograms.firstOrNull(),
            ProgramCardItem(
                card = ProgramCard(null, existingPrograms, existingPrograms.size, false, null)
            )
        )

        updateState(
            state.copy(
                items = items,
                isLoading = false
            )
        )
    }

    /**
     * Logs the failure, then clears loading and shows the mapped message.
     */
    private fun onError(e: Throwable) {
        Timber.e(e)
        val message = errorMapper.getErrorMessage(e)
        updateState(state.copy(isLoading = false, errorMessage = message))
    }

    private fun onProgramBookmarkError(e: Throwable) {
        Timber.d(e, "Error bookmarking program!")
        // Network errors leave errorMessage null, so a lost connection shows no message; other
        // errors are mapped to text.
        val message = if (e.isNetworkError()) {
            null
        } else {
            errorMapper.getErrorMessage(e)
        }
        updateState(state.copy(isLoading = false, errorMessage = message))
    }

    /**
     * With isBookmarked given, the matching program's bookmark flag is replaced; with null, as
     * after bookmarkProgram, the program is kept as it is and only the card is rebuilt. Either way
     * loading and any error message are cleared.
     */
    private fun updateProgramBookmark(id: String, isBookmarked: Boolean? = null) {
        var items = state.items

        // Only the first program card is searched; if no program has the id, the items stay
        // unchanged.
        val bookmarkedProgram = state
            .items
            .filterIsInstance<ProgramCardItem>()
            .firstOrNull()
            ?.card
            ?.program
            ?.lastOrNull { (it as? Program)?.id == id }

        (bookmarkedProgram as? Program)?.let { existingProgram ->
            val program = if (isBookmarked != null) Program.`copy$default`(existingProgram, null, null, null, null, null, isBookmarked, null, null, null, 0, 0, null, false, null, null, false, 65503, null) else existingProgram

            val card = state
                .items
                .filterIsInstance<ProgramCardItem>()
                .firstOrNull()
                ?.card

            // Every entry with the same id is replaced, so card [A, B, C] and event (B.id, true)
            // give [A, B with bookmark true, C], still with count 3.
            card?.program?.let { programs ->
                val programItems = programs
                    .map { programItem ->
                        if (programItem is Program && programItem.id == existingProgram.id)
                            program else programItem
                    }

                val cardItem = ProgramCardItem(
                    card = ProgramCard(null, programItems, programItems.size, false, null)
                )

                // Every card item in the list is swapped for the rebuilt card; other items keep
                // their position.
                items = state
                    .items
                    .map { changedProgram ->
                        if (changedProgram is ProgramCardItem) cardItem else changedProgram
                    }
            }
        }

        updateState(state.copy(items = items, isLoading = false, errorMessage = null))
    }

    override fun onStart() {
        super.onStart()
        // Resets the state to a single loading placeholder before any data arrives.
        updateState(ChatDetailState(listOf(ChatListPlaceholders.loading)))

        // The previous subscription is replaced on each start; the current one is also passed to addDisposable.
        bookmarkChangesDisposable?.dispose()
        // Events are delivered on the main scheduler, so the state updates happen there.
        bookmarkChangesDisposable = eventsRepository.programBookmarkChanges()
            .observeOn(mainScheduler)
            .subscribeBy { (id, isBookmarked) ->
                updateProgramBookmark(id, isBookmarked)
            }
            .also { addDisposable(it) }
    }

    fun loadChatDetails() {
        channelId?.let { currentChannelId ->
            updateState(ChatDetailState(listOf(ChatListPlaceholders.loading), true))

            chatDetailsDisposable?.dispose()
            // The account id is turned into a stream, and each emitted id starts a new details
            // request for the current channel.
            chatDetailsDisposable = apiFacade.currentAccount?.id
                .currentAccountIdStream()
                .flatMap { chatsRepository.getChatDetails(it, currentChannelId) }
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribeBy(
                    onError = ::onError,
                    onNext = ::onChatDetails
                )
                .also { addDisposable(it) }
        }
    }

    fun setChannelId(channelId: String) {
        this.channelId = channelId
    }

    /**
     * Bookmark the [program].
     */
    fun bookmarkProgram(program: Program) {
        // The toggle runs on the IO scheduler; a success rebuilds the card without passing a
        // bookmark flag, and a failure goes to onProgramBookmarkError.
        addDisposable(
            bookmarkProgramUseCase.toggleBookmark(program)
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribeBy(
                    onError = ::onProgramBookmarkError,
                    onNext = { updateProgramBookmark(program.id) }
                )
        )
    }
}
