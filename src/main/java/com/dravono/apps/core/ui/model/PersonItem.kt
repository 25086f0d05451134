package com.dravono.apps.core.ui.model

/** A person of an event as the people cards and lists show them. */
data class PersonItem(
    override val id: String,
    val userId: String?,
    override val firstName: String,
    override val lastName: String,
    override val position: String?,
    override val company: String?,
    override val image: String?,
    override val type: String?,
    override val status: ContactModels? = null,
    override val isOnline: Boolean = false
) : ChatRoomModel {
    override fun withStatus(status: ContactModels?): ChatRoomModel = copy(status = status)

    override fun matchesId(id: String): Boolean = this.id == id || userId == id
}
