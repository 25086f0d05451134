package com.dravono.apps.feature.chat.chatroom.question

import com.dravono.apps.core.ui.base.list.PagedState
import com.dravono.apps.feature.chat.chatroom.model.QuestionMessage

/**
 * A row of a channel's question list: a question or the loading row.
 */
sealed class QuestionItem

/**
 * This shares its simple name with chatroom.model.LoadingItem, so files that use both must qualify
 * one of them.
 */
object LoadingItem : QuestionItem()

data class Question(val message: QuestionMessage) : QuestionItem() {
    val id: String get() = message.id
}

/**
 * The question list: its rows, the question being asked, whether it loads, and the error (or the
 * confirmation of a question sent) shown.
 */
data class QuestionState(
    private val items: List<QuestionItem> = emptyList(),
    val question: QuestionMessage? = null,
    val loading: Boolean = false,
    val error: String? = null
) : PagedState<QuestionItem> {
    override fun getItems(): List<QuestionItem> = items

    /**
     * The question list never reports a refresh through PagedState; loading is tracked by its own
     * flag.
     */
    override fun isRefreshing(): Boolean = false

    override fun getErrorMessage(): String? = error
}
