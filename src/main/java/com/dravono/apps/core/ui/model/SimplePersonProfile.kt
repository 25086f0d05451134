package com.dravono.apps.core.ui.model

import com.dravono.apps.data.model.contact.UserBasicInfo

/** The person a profile page shows, as handed over in the carousel's arguments. */
typealias SimplePersonProfile = UserBasicInfo
