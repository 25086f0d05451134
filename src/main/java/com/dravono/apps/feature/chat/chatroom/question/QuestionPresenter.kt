/*
 * Runs the question list of a chat room. Pages of questions load through the paged base class and
 * are merged, deduplicated by id and sorted newest first. A live update stream adds, replaces or
 * removes single questions. setChannel must run before any code that reads channelId or
 * communicator, and it opens the update subscription only once. Asking a question first stores a
 * locally built pending message in the state, then sends it and either appends the result or marks
 * the pending message as failed. LoadingItem placeholders share the item list with real questions.
 */
package com.dravono.apps.feature.chat.chatroom.question

import android.content.Context
import app.cache.DateTimeProvider
import com.dravono.apps.core.data.model.PagedResult
import com.dravono.apps.core.ui.base.list.PagedViewModel
import com.dravono.apps.feature.chat.chatroom.ChatCommunicator
import com.dravono.apps.feature.chat.chatroom.ChatApiFacade
import com.dravono.apps.feature.chat.chatroom.model.MessageItem
import com.dravono.apps.feature.chat.chatroom.model.MessageData
import com.dravono.apps.feature.chat.chatroom.model.Mention
import com.dravono.apps.feature.chat.chatroom.model.MessageUpdate
import com.dravono.apps.feature.chat.chatroom.model.QuestionCardinality
import com.dravono.apps.feature.chat.chatroom.model.QuestionMessage
import com.dravono.apps.feature.chat.chatroom.model.SendStatus
import com.dravono.apps.feature.chat.chatroom.model.UpdateType
import com.dravono.apps.feature.chat.chatroom.question.LoadingItem
import com.dravono.apps.feature.chat.chatroom.question.QuestionItem
import com.dravono.apps.feature.chat.chatroom.question.QuestionState
import com.dravono.apps.feature.chat.chatroom.question.Question
import com.dravono.apps.feature.chat.R
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import timber.log.Timber
import java.util.ArrayList
import java.util.HashSet
import java.util.UUID

class QuestionPresenter(
    context: Context,
    private val apiFacade: ChatApiFacade,
    private val dateProvider: DateTimeProvider
) : PagedViewModel<QuestionItem, QuestionState>() {

    /**
     * Read once at construction and later shown through the state's error field after a successful
     * send.
     */
    private val questionSentMessage = context.getString(R.string.question_is_sent)
    /**
     * Non-null once subscribed, which stops a second subscription, and disposed in onCleared.
     */
    private var updatesSubscription: Disposable? = null
    /**
     * Both lateinit fields are set only by setChannel, and reading either one earlier throws.
     */
    private lateinit var channelId: String
    private lateinit var communicator: ChatCommunicator
    private val emptyState = QuestionState()

    /**
     * A second call replaces channelId and communicator but does not join again, because
     * subscribeToUpdates returns early.
     */
    fun setChannel(channelId: String, communicator: ChatCommunicator) {
        this.channelId = channelId
        this.communicator = communicator
        subscribeToUpdates()
    }

    private fun subscribeToUpdates() {
        if (updatesSubscription != null) {
            return
        }
        apiFacade.joinCall(channelId, null, null, true, false, communicator)
        updatesSubscription = apiFacade
                .observeUpdates()
                .filter(QuestionUpdateFilter)
                .observeOn(mainScheduler)
            .subscribeBy(onError = { showLoadError(it, "Error receiving question updates") }, onNext = ::onQuestionUpdate)
    }

    override fun onPageError(throwable: Throwable) {
        showLoadError(throwable, "Error fetching next page")
    }

    override fun nextPageObservable(): Observable<PagedResult<QuestionItem>> {
        return apiFacade
            .getQuestions(nextCursor)
            .map { page ->
                return@map page.mapItems(QuestionListMapper.QuestionItemMapper)
            }
    }

    override fun submitItems(items: List<QuestionItem>) {
        setState(getState().copy(
            items = items,
            error = null,
            loading = false
        ))
    }

    /**
     * LoadingItem placeholders are dropped by the type filter. When an id repeats, the copy that
     * comes first in the base class's merged order is kept, and the result is then sorted newest
     * first.
     */
    override fun mergeItems(current: List<QuestionItem>, new: List<QuestionItem>): List<Question> {
        val merged = super.mergeItems(current, new).filterIsInstance<Question>()
        // Filter out duplicates ids.
        val unique = HashSet<String>()
        val filtered = ArrayList<Question>()
        merged.forEach {
            if (unique.add(it.id)) {
                filtered.add(it)
            }
        }
        return filtered.sortedWith(RecentQuestionComparator)
    }

    override fun onLoadNextStart() {
        // A new QuestionState is built rather than copied, so every field not passed here takes
        // the constructor default. One placeholder row is appended at the end of the list.
        val withLoading = getState().items + LoadingItem
        setState(QuestionState(
          items = withLoading,
          loading = isLoading()
        ))
    }

    override fun onReset() {
        super.onReset()
        // Three placeholders stand in for the first page while it loads.
        setState(QuestionState(
          items = listOf(LoadingItem, LoadingItem, LoadingItem),
          loading = isLoading()
        ))
    }

    private fun onQuestionUpdate(update: MessageUpdate) {
        // Messages that are not questions are skipped here too, even though QuestionUpdateFilter
        // already screens them out.
        val message = update.message as? QuestionMessage
        if (message != null) {
            val question = Question(message)
            when (update.type) {
                // Every update type other than NEW or UPDATED counts as a removal.
                UpdateType.NEW, UpdateType.UPDATED -> replaceQuestion(question)
                else -> removeQuestion(question)
            }
        }
    }

    private fun showLoadError(throwable: Throwable, message: String) {
        Timber.d(throwable, message)
        val error = errorMapper.getErrorMessage(throwable)
        // Placeholders are dropped, so a failed load leaves only real questions, with loading
        // false and the mapped error.
        val errorItems = getState().items.filterIsInstance<Question>()
        setState(QuestionState(errorItems, null, false, error))
    }

    private fun replaceQuestion(question: Question) {
        // Matching entries are swapped for the new question, and the new question is also
        // appended. distinctBy keeps the first copy of each id and the list is re-sorted, which
        // also removes placeholders. Example: [Q1 dated 5, Loading] with a new Q2 dated 9 becomes
        // [Q1, Q2], then [Q2, Q1].
        val before = getState().items.asSequence()
        val after = before
          .filterIsInstance<Question>()
          .map(ReplaceQuestionMapper(question))
          .plus(question)
          .distinctBy(QuestionIdSelector)
          .sortedWith(QuestionDateComparator)
          .toList()
        setState(
          getState().copy(items = after, error = null)
        )
    }

    private fun removeQuestion(question: Question) {
        // Only the question with the same id is removed, and placeholders stay.
        val filtered = getState().items.filterNot { it is Question && it.id == question.id }
        setState(
          getState().copy(items = filtered, error = null)
        )
    }

    override fun notifyItemsInserted(startIndex: Int, count: Int) {
    }

    private fun onQuestionAsked(sent: MessageItem) {
        if (sent is QuestionMessage) {
            val question = Question(sent)
            // The sent question is appended unless its live copy came first, and a live update for
            // the same id later replaces it through replaceQuestion.
            val withNew = if (getState().items.any { it is Question && it.id == question.id }) getState().items else getState().items + question
            // The success text travels in the error field, so the UI shows it the same way it
            // shows failures.
            setState(getState().copy(
              items = withNew,
              question = question.message,
              error = questionSentMessage
            ))
        }
    }

    private fun onQuestionAskError(throwable: Throwable) {
        Timber.d(throwable, "Error asking question")
        val error = errorMapper.getErrorMessage(throwable)
        // Marks the stored pending question SENDING_ERROR. The result is null if nothing was
        // stored or the copy is not a QuestionMessage.
        val question = getState().question
          ?.let { it.copy(SendStatus.SENDING_ERROR) }
          ?.let { it as? QuestionMessage }
        setState(getState().copy(error = error, question = question))
    }

    /**
     * Returns null when there is no current account, and askQuestion then does nothing. Each
     * pending question gets a fresh local/ id built from a random UUID.
     */
    private fun createPendingQuestion(message: String, mentions: List<Mention>): QuestionMessage? {
        return apiFacade
            .currentAccount
          ?.let { QuestionMessage(
                MessageData(
                  id = "local/${UUID.randomUUID()}",
                  sender = it,
                  date = dateProvider.zone,
                  status = SendStatus.SENDING,
                  cardinality = QuestionCardinality.SINGLE,
                  participants = emptyList(),
                  selectedChoice = null
                ),
                message,
                false,
                0,
                mentions
            )
        }
    }

    fun askQuestion(text: String, mentions: List<Mention>) {
        // Blank text, such as only spaces, is rejected before any state changes.
        if (text.isBlank()) {
            return
        }
        val question = createPendingQuestion(text, mentions)
        if (question != null) {
            // The pending question is stored before sending, so that onQuestionAskError can find
            // it and mark it failed.
            setState(getState().copy(error = null, question = question))
            apiFacade
                .send(question)
                .subscribeOn(ioScheduler)
                .observeOn(mainScheduler)
                .subscribeBy(onError = ::onQuestionAskError, onSuccess = ::onQuestionAsked)
        }
    }

    /**
     * The server's returned question replaces the entry with the same id. Errors go through the
     * load-error path, which also drops placeholders.
     */
    fun toggleVote(question: QuestionMessage) {
        apiFacade
            .toggleVote(question)
            .subscribeOn(ioScheduler)
            .map { Question(it) }
            .observeOn(mainScheduler)
            .subscribeBy(onError = { showLoadError(it, "Error voting for question") }, onNext = this::replaceQuestion)
    }

    override fun onCleared() {
        super.onCleared()
        // Ends the live update stream when the view model is cleared.
        updatesSubscription?.dispose()
        updatesSubscription = null
    }

    override fun getInitialState(): QuestionState {
        return emptyState
    }
}
