package com.dravono.apps.core.ui.model

/**
 * The players a stream plays in: each loads its HTML template from the assets (see PlayerView)
 * on a page of its base address.
 */
enum class PlayerType(
    val key: String,
    val defaultBaseUrl: String,
    val htmlFile: String,
    val thumbnailUrlFormat: String,
    val historyUrl: String?
) {
    YOUTUBE("youtube", "https://www.youtube.com", "player_youtube.html", "https://img.youtube.com/vi/%s/hqdefault.jpg", null),
    VIMEO("vimeo", "https://player.vimeo.com", "player_vimeo.html", "https://vimeo.com/%s", null),
    IFRAME("iframe", "https://www.example.com", "player_iframe.html", "%s", null);

    companion object {
        /**
         * The key must match exactly; a null or unknown key gives null.
         */
        @JvmStatic
        fun from(key: String?): PlayerType? = values().firstOrNull { it.key == key }
    }
}
