/*
 * Lets through only updates whose message is a QuestionMessage, so the presenter's update stream
 * ignores every other message kind.
 */
package com.dravono.apps.feature.chat.chatroom.question

import com.dravono.apps.feature.chat.chatroom.model.MessageUpdate
import com.dravono.apps.feature.chat.chatroom.model.QuestionMessage

object QuestionUpdateFilter : (MessageUpdate) -> Boolean {
    override fun invoke(update: MessageUpdate): Boolean {
        return update.message is QuestionMessage
    }
}
