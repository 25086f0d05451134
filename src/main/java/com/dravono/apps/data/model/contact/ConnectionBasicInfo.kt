package com.dravono.apps.data.model.contact

import com.dravono.apps.core.ui.model.ChatRoomModel
import com.dravono.apps.core.ui.model.ContactModels

/** A connection of the user: the connection's own id, and the user it links to. */
data class ConnectionBasicInfo(
    override val id: String,
    val userId: String,
    override val firstName: String,
    override val lastName: String,
    override val position: String? = null,
    override val company: String? = null,
    override val image: String? = null,
    override val type: String? = null,
    override val status: ContactModels? = ContactModels.CONNECTED,
    override val isOnline: Boolean = false
) : ChatRoomModel {
    /**
     * Copies keep both ids and change only the status; a new connection defaults to CONNECTED.
     */
    override fun withStatus(status: ContactModels?): ChatRoomModel = copy(status = status)
}
