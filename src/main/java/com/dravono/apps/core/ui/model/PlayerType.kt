package com.dravono.apps.core.ui.model

/** The players an embedded video plays in, with the web domain each one is embedded from. */
enum class PlayerType(private val defaultDomain: String) {
    IFRAME("https://app.example"),
    YOUTUBE("https://www.youtube.com"),
    VIMEO("https://player.vimeo.com");

    fun getDefaultDomain(): String = defaultDomain
}
