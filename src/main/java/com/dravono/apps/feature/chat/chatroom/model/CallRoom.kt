package com.dravono.apps.feature.chat.chatroom.model

/**
 * A video call room joined on the video service: its session, the token and key to connect with,
 * and who takes part.
 */
data class CallRoom(
    val callRoomId: String,
    val sessionId: String,
    val vonageToken: String,
    val apiKey: String,
    val participants: List<ChatAccount>
)
