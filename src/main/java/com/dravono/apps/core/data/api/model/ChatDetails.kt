package com.dravono.apps.core.data.api.model

import com.dravono.apps.android.chatapi.ChatDetailsQuery
import com.dravono.apps.android.coreapi.ChannelPlanningsQuery

/**
 * A channel's details: the channel as the chat user sees it, the sessions it is linked to and the
 * title of its event. The chat API keeps no bookmark of a channel, so its header shows none.
 */
data class ChatDetails(
    val data: ChatDetailsQuery.Data,
    val plannings: ChannelPlanningsQuery.Data?,
    val eventTitle: String?,
    val isBookmarked: Boolean = false
)
