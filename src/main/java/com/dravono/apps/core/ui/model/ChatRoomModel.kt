package com.dravono.apps.core.ui.model

import java.io.Serializable

/**
 * A person the user can chat with, as the people and chat screens hand it over.
 */
interface ChatRoomModel : Serializable {
    val id: String
    val firstName: String
    val lastName: String
    val status: ContactModels?

    /**
     * The first and last name, as shown.
     */
    val name: String get() = "$firstName $lastName".trim()

    /**
     * Whether this person is the given user.
     */
    fun isOwnedBy(userId: String?): Boolean = id == userId
}
