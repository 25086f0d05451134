/*
 * Describes one video stream with an optional time window; it is Serializable, and @Keep stops
 * code shrinking from removing or renaming it.
 */
package com.dravono.apps.core.ui.adapter.vh

import androidx.annotation.Keep
import com.dravono.apps.core.ui.model.PlayerType
import java.io.Serializable
import org.threeten.bp.ZonedDateTime

@Keep
data class VideoStream(
    val id : String,
    val src : String,
    val startsAt: ZonedDateTime?,
    val endsAt: ZonedDateTime?,
    val isLiveStream: Boolean,
    val playerType: PlayerType,
    val baseUrl: String
) : Serializable
