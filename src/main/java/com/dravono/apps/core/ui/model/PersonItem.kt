package com.dravono.apps.core.ui.model

/** A person of an event as the people cards and lists show them. */
data class PersonItem(
    val id: String,
    val userId: String?,
    val firstName: String?,
    val lastName: String?,
    val jobTitle: String?,
    val organization: String?,
    val photoUrl: String?,
    val type: String?,
    val status: ContactStatus = ContactStatus.OFFLINE
) : ChatRoomModel() {
    val name: String get() = listOfNotNull(firstName, lastName).joinToString(" ")

    override fun matchesPerson(personId: String): Boolean = id == personId || userId == personId

    override fun withStatus(status: ContactStatus): ChatRoomModel = copy(status = status)
}
