package com.dravono.apps.core.ui.model

/**
 * The person a profile page shows, as handed over in the carousel's arguments: a user
 * (UserBasicInfo), or a person of an event without an account.
 */
typealias SimplePersonProfile = ChatRoomModel
