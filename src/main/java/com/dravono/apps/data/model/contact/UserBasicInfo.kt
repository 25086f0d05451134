package com.dravono.apps.data.model.contact

import com.dravono.apps.core.ui.model.ChatRoomModel
import com.dravono.apps.core.ui.model.ContactModels

/** A user of the app as a person row shows them; the user id is the row's id. */
data class UserBasicInfo(
    val userId: String,
    override val firstName: String,
    override val lastName: String,
    override val position: String? = null,
    override val company: String? = null,
    override val image: String? = null,
    override val type: String? = null,
    override val status: ContactModels? = null,
    override val isOnline: Boolean = false
) : ChatRoomModel {
    /**
     * The row id is the userId itself, so a status change through withStatus keeps the same id.
     */
    override val id: String
        get() = userId

    override fun withStatus(status: ContactModels?): ChatRoomModel = copy(status = status)
}
