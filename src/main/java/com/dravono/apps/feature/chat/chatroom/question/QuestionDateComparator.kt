/*
 * Orders questions newest first by message date, with a null date placed last.
 */
package com.dravono.apps.feature.chat.chatroom.question

object QuestionDateComparator : Comparator<Question> {
    override fun compare(o1: Question?, o2: Question?): Int {
        return compareValues(o2?.message?.date, o1?.message?.date)
    }
}
