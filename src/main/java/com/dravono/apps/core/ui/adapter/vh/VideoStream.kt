package com.dravono.apps.core.ui.adapter.vh

import androidx.annotation.Keep
import com.dravono.apps.core.ui.model.PlayerType
import java.io.Serializable
import p.c.a.t_2

/**
 * Keep stops shrinking from renaming it, and Serializable lets it travel in a Bundle or Intent.
 */
@Keep
data class VideoStream(
    val id : String,
    val src : String,
    val startsAt: t_2?,
    val endsAt: t_2?,
    val isLiveStream: Boolean,
    val playerType: PlayerType,
    val baseUrl: String
) : Serializable
