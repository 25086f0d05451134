/*
 * Returns the given question wherever an item's id matches it and leaves every other item
 * unchanged.
 */
package com.dravono.apps.feature.chat.chatroom.question

class ReplaceQuestionMapper(
    private val question: Question
) : (Question) -> Question {

    override fun invoke(item: Question): Question {
        if (item.id == question.id) {
            return question
        }
        return item
    }
}
