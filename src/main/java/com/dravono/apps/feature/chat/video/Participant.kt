package com.dravono.apps.feature.chat.video

/**
 * Someone in the call, as the grid, the overflow strip and the participants dialog show them.
 */
abstract class Participant {
    abstract val displayName: String

    /** The short text of the overflow strip (the initials, or "+N"). */
    abstract val detail: String
}

/**
 * The overflow strip's last item: how many of the call's [total] participants are not [listed].
 */
data class ParticipantsCount(val total: Int, val listed: Int) : Participant() {
    /**
     * The participants dialog shows "+N" for this row too.
     */
    override val displayName: String get() = detail
    /**
     * For example, total 12 and listed 8 give "+4".
     */
    override val detail: String get() = "+${total - listed}"
}
