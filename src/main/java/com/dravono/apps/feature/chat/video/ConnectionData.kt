/*
 * Holds an optional EventPersonData; @Keep preserves it through code shrinking.
 */
package com.dravono.apps.feature.chat.video

import androidx.annotation.Keep

@Keep
data class ConnectionData(
    val eventPerson: EventPersonData?
)
