package com.dravono.apps.core.ui.model

import com.dravono.apps.core.R

/**
 * How the user relates to a person, with the icon and label a profile shows for it (none for the
 * user's own profile and for people they are not connected to).
 */
enum class ContactModels(val iconRes: Int?, val textRes: Int?) {
    SELF(null, null),
    CONNECTED(R.drawable.ic_check_small, R.string.contact_status_connected),
    PENDING(R.drawable.ic_add_user_white_small, R.string.contact_status_pending),
    NOT_CONNECTED(null, null);

    companion object {
        /** From a user's relation flags (the API's UserInfo). */
        fun of(isSelf: Boolean?, isConnected: Boolean?, hasSentRequest: Boolean?): ContactModels = when {
            // Order matters: self comes before connected, and connected before a sent request;
            // null flags count as false.
            isSelf == true -> SELF
            isConnected == true -> CONNECTED
            hasSentRequest == true -> PENDING
            else -> NOT_CONNECTED
        }
    }
}

typealias ContactStatus = ContactModels
