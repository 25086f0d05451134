package com.dravono.apps.core.ui.model

import java.io.Serializable

/**
 * A person the user can chat with, as the people and chat screens hand it over: names, job and
 * company, photo, person type and how the user relates to them.
 */
interface ChatRoomModel : Serializable {
    val id: String
    val firstName: String
    val lastName: String
    val position: String?
    val company: String?
    val image: String?
    val type: String?
    val status: ContactModels?
    val isOnline: Boolean

    val name: String
        get() = "$firstName $lastName".trim()

    fun withStatus(status: ContactModels?): ChatRoomModel

    fun matchesId(id: String): Boolean = this.id == id
}
