package com.dravono.apps.core.ui.model

import com.dravono.apps.core.ui.adapter.person.ConnectionListItem

/**
 * A person as lists show it: name, job, company, photo, person type, how they stand to the user
 * and whether they are online; in the people lists also when the user last met them (contactDate)
 * and whether they have an account.
 */
data class PersonItem @JvmOverloads constructor(
    override val id: String,
    override val firstName: String,
    override val lastName: String,
    override val position: String?,
    override val company: String?,
    override val image: String?,
    override val status: ContactModels?,
    override val isOnline: Boolean,
    override val type: String?,
    val contactDate: String? = null,
    /** False for a person of an event without an account: the id is then the person's, not a user's. */
    val hasAccount: Boolean = true
) : ChatRoomModel, ConnectionListItem, TypedItem {
    /**
     * The copy carries every other field over, contactDate and hasAccount included.
     */
    override fun withStatus(status: ContactModels?): ChatRoomModel = copy(status = status)

    /**
     * Compares the id only. hasAccount is not consulted, so for a person without an account the id
     * compared is the person's own.
     */
    fun isForUser(userId: String): Boolean = id == userId

    /**
     * Returns a new item and leaves this one unchanged; null clears the date.
     */
    fun withContact(contactDate: String?): PersonItem = copy(contactDate = contactDate)
}
