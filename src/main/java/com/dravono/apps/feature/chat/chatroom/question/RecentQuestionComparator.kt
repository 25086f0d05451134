/*
 * Sorts questions newest first by message date, null dates last, after pages are merged.
 */
package com.dravono.apps.feature.chat.chatroom.question

object RecentQuestionComparator : Comparator<Question> {
    override fun compare(o1: Question?, o2: Question?): Int {
        return compareValues(o2?.message?.date, o1?.message?.date)
    }

}
