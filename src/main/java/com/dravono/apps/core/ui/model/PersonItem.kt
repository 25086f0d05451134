package com.dravono.apps.core.ui.model

/**
 * A person as lists show it: name, job, company, photo, person type, how they stand to the user
 * and whether they are online.
 */
data class PersonItem(
    override val id: String,
    override val firstName: String,
    override val lastName: String,
    override val position: String?,
    override val company: String?,
    override val image: String?,
    override val status: ContactModels?,
    override val isOnline: Boolean,
    override val type: String?
) : ChatRoomModel {
    override fun withStatus(status: ContactModels?): ChatRoomModel = copy(status = status)
}
