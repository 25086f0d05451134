package com.dravono.apps.core.ui.utils

import com.dravono.apps.android.coreapi.fragment.BasicEventPersonInfo
import com.dravono.apps.android.coreapi.fragment.BasicUserInfo
import com.dravono.apps.android.coreapi.fragment.UserInfo
import com.dravono.apps.core.ui.model.ChatRoomModel
import com.dravono.apps.core.ui.model.ContactStatus

/**
 * Builds the screens' person models from the API's fragments.
 */
object ModelMapper {
    @JvmStatic
    fun mapEventPerson(person: BasicEventPersonInfo): ChatRoomModel = ChatRoomModel(
        person.id, person.userId, person.firstName, person.lastName, person.jobTitle, person.organization, person.photoUrl,
        status(person.userInfo?.fragments?.userInfo)
    )

    @JvmStatic
    fun mapUser(user: BasicUserInfo): ChatRoomModel = user.fragments.basicPersonInfo.let {
        ChatRoomModel(user.id, user.id, it.firstName, it.lastName, it.jobTitle, it.organization, it.photoUrl,
            status(it.userInfo?.fragments?.userInfo))
    }

    private fun status(info: UserInfo?): ContactStatus = when {
        info?.isSelf == true -> ContactStatus.SELF
        info?.isConnected == true -> ContactStatus.CONNECTED
        else -> ContactStatus.NOT_CONNECTED
    }
}
