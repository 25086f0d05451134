/*
 * Immutable person record kept through shrinking; name joins first and last name with one space.
 */
package com.dravono.apps.feature.chat.video

import androidx.annotation.Keep

@Keep
data class EventPersonData(
    val id: String,
    val firstName: String,
    val lastName: String,
    val pictureUrl: String?
) {

    val name get() = "$firstName $lastName"

}
