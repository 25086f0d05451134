/*
 * Describes a meeting place; the booking screen shows its name, prefixed by its group when
 * present.
 */
package com.dravono.apps.android.ui.meet

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Place(
        val id: String,
        val name: String,
        val group: String?,
        val remainingPlaces: Int
) : BaseItem(), Serializable
