/*
 * Serializable display text for a tag, with an optional tint and a coloring flag.
 */
package com.dravono.apps.core.ui.adapter.tags

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class TextTag(
    val value: String,
    val tint: Int? = null,
    val followAppColoring: Boolean = false
) : Serializable
