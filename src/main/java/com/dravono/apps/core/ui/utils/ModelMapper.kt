package com.dravono.apps.core.ui.utils

import com.dravono.apps.android.coreapi.fragment.Address
import com.dravono.apps.android.coreapi.fragment.BasicEventPersonInfo
import com.dravono.apps.android.coreapi.fragment.BasicUserInfo
import com.dravono.apps.android.coreapi.fragment.UserInfo
import com.dravono.apps.core.ui.model.ChatRoomModel
import com.dravono.apps.core.data.db.room.entity.ScannedUserEntity
import com.dravono.apps.core.ui.model.ContactModels
import com.dravono.apps.data.model.SelfUser

/**
 * Builds the screens' person models from the API's fragments.
 */
object ModelMapper {
    /** The address on one line ("place, street, zip code city, country"), or null when it holds nothing. */
    @JvmStatic
    fun formatAddress(address: Address): String? =
        listOf(address.place, address.street, listOfNotNull(address.zipCode, address.city).joinToString(" "), address.country)
            .filterNot { it.isNullOrBlank() }
            .joinToString(", ")
            .takeIf { it.isNotEmpty() }

    /** An event person; one with an account is known by its user id (the profile's key). */
    @JvmStatic
    fun mapEventPerson(person: BasicEventPersonInfo): ChatRoomModel = Person(
        person.userId ?: person.id, person.firstName.orEmpty(), person.lastName.orEmpty(), person.jobTitle, person.organization, person.photoUrl,
        person.type?.value, status(person.userInfo?.fragments?.userInfo), person.userInfo?.fragments?.userInfo?.presenceStatus == "ONLINE"
    )

    /** An event person as the people lists show them (a PersonItem). */
    @JvmStatic
    fun mapToPersonItem(person: BasicEventPersonInfo): ChatRoomModel = person.toPersonItem()

    /**
     * The type is always null for a user. Status and isOnline come from the nested user info;
     * without it, status gets all nulls and isOnline is false.
     */
    @JvmStatic
    fun mapUser(user: BasicUserInfo): ChatRoomModel = user.fragments.basicPersonInfo.let {
        // Read once here, so status and the presence check use the same info.
        val info = it.userInfo?.fragments?.userInfo
        // Online only for the exact value ONLINE; any other or missing presence counts as offline.
        Person(user.id, it.firstName.orEmpty(), it.lastName.orEmpty(), it.jobTitle, it.organization, it.photoUrl, null,
            status(info), info?.presenceStatus == "ONLINE")
    }

    /**
     * The signed-in user, as the chat shows its own account.
     */
    @JvmStatic
    fun mapSelfUser(selfUser: SelfUser): ChatRoomModel = Person(
        selfUser.userId, selfUser.firstName.orEmpty(), selfUser.lastName.orEmpty(), selfUser.position, selfUser.company,
        selfUser.image, null, ContactModels.SELF, true
    )

    /** A person an offline scan resolved to (the user's id when they have an account). */
    @JvmStatic
    fun toModel(user: ScannedUserEntity): ChatRoomModel? = Person(
        user.userId ?: user.id, user.firstName.orEmpty(), user.lastName.orEmpty(), user.jobTitle, user.organization,
        user.photoUrl, null, null, false
    )

    /**
     * Each flag is null when info is null, and ContactModels.of receives those nulls as they are.
     */
    private fun status(info: UserInfo?): ContactModels = ContactModels.of(info?.isSelf, info?.isConnected, info?.hasSentRequest)

    /**
     * Callers only ever see ChatRoomModel. Unlike PersonItem, type comes before status here, so
     * positional arguments must follow this order.
     */
    private data class Person(
        override val id: String,
        override val firstName: String,
        override val lastName: String,
        override val position: String?,
        override val company: String?,
        override val image: String?,
        override val type: String?,
        override val status: ContactModels?,
        override val isOnline: Boolean
    ) : ChatRoomModel {
        // Returns a new Person and leaves the receiver unchanged.
        override fun withStatus(status: ContactModels?): ChatRoomModel = copy(status = status)
    }
}
