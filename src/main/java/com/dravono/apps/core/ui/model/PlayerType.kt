package com.dravono.apps.core.ui.model

/** The video players a stream is shown in, by the key the server gives. */
enum class PlayerType(val key: String, val baseUrl: String) {
    YOUTUBE("youtube", "https://www.youtube.com"),
    VIMEO("vimeo", "https://player.vimeo.com"),
    IFRAME("iframe", "");

    companion object {
        fun from(key: String): PlayerType = values().firstOrNull { it.key == key } ?: IFRAME
    }
}
