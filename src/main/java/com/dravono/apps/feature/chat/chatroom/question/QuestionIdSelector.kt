/*
 * Returns a question's id, which serves as the key when deduplicating questions.
 */
package com.dravono.apps.feature.chat.chatroom.question

object QuestionIdSelector : (Question) -> String {
    override fun invoke(item: Question): String {
        return item.id
    }
}
