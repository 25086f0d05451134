package com.dravono.apps.feature.chat.chatroom.detail

import com.apollographql.apollo.exception.ApolloNetworkException
import com.dravono.apps.core.ui.base.ViewState
import com.dravono.apps.feature.chat.chatroom.items.ChatListItem
import java.io.IOException

/**
 * A channel's details: its rows, whether they load, and the error shown.
 */
data class ChatDetailState(
    val items: List<ChatListItem?>,
    val isLoading: Boolean = false,
    @get:JvmName("errorMessageText")
    val errorMessage: String? = null
) : ViewState {
    /**
     * The getter is renamed to errorMessageText so it does not clash on the JVM with this override
     * of getErrorMessage.
     */
    override fun getErrorMessage(): String? = errorMessage
}

/** Whether the failure is the network's (no connection, or the request did not go through). */
fun Throwable.isNetworkError(): Boolean = this is IOException || this is ApolloNetworkException
