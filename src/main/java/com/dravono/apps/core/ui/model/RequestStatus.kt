package com.dravono.apps.core.ui.model

import com.dravono.apps.core.R

/** The state of a request between two people, with its label; a meeting declined on a profile, too. */
enum class RequestStatus(val labelRes: Int) {
    SENT(R.string.request_status_sent),
    CONFIRMED(R.string.request_status_confirmed),
    /**
     * DECLINED uses the meeting decline subtitle as its label.
     */
    DECLINED(R.string.meeting_decline_message_sub_title)
}
