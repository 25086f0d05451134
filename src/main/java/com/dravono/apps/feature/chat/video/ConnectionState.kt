package com.dravono.apps.feature.chat.video

/** Where the call's session stands. */
enum class ConnectionState { IDLE, CONNECTING, CONNECTED, RECONNECTING, TERMINATED }
