/*
 * Wraps a single refresh token; @Keep stops code shrinking from renaming it.
 */
package com.dravono.apps.core.data.model.general

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class LogoutBody(
    val refreshToken: String
) : Serializable
