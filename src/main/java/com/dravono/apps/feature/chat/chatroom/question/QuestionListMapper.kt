/*
 * Wraps each fetched QuestionMessage in a Question, so pages load as QuestionItem lists.
 */
package com.dravono.apps.feature.chat.chatroom.question

import com.dravono.apps.feature.chat.chatroom.model.QuestionMessage

object QuestionListMapper {

    object QuestionItemMapper : (QuestionMessage) -> QuestionItem {
        override fun invoke(message: QuestionMessage): QuestionItem {
            return Question(message)
        }
    }
}
