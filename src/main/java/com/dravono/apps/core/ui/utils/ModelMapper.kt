package com.dravono.apps.core.ui.utils

import com.dravono.apps.core.ui.model.ChatRoomModel
import com.dravono.apps.core.ui.model.ContactModels
import com.dravono.apps.core.ui.model.PersonItem
import com.dravono.apps.data.model.SelfUser

/**
 * Turns the API's and the session's people into the models the screens show.
 */
object ModelMapper {

    @JvmStatic
    fun mapSelfUser(selfUser: SelfUser): ChatRoomModel = PersonItem(
        selfUser.userId,
        selfUser.firstName.orEmpty(),
        selfUser.lastName.orEmpty(),
        selfUser.position,
        selfUser.company,
        selfUser.image,
        ContactModels.SELF,
        true,
        null
    )
}
