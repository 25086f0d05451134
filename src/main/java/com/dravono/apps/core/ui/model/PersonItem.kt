package com.dravono.apps.core.ui.model

/**
 * A person as lists show it: name, job, organisation, photo, how they stand to the user and
 * whether they are online.
 */
data class PersonItem(
    override val id: String,
    override val firstName: String,
    override val lastName: String,
    val jobTitle: String?,
    val organization: String?,
    val photoUrl: String?,
    override val status: ContactModels?,
    val isOnline: Boolean,
    val exhibitorId: String?
) : ChatRoomModel
