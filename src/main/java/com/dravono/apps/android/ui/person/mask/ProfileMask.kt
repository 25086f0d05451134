package com.dravono.apps.android.ui.person.mask

import com.dravono.apps.android.coreapi.UserQuery
import java.io.Serializable

/** The user's event profile with changes waiting for the user. */
data class ProfileMask(
    val photoUrl: String?,
    val firstName: String?,
    val lastName: String?,
    val jobTitle: String?,
    val organization: String?,
    val biography: String?,
    val landlinePhone: String?,
    val mobilePhone: String?,
    val websiteUrl: String?,
    val email: String?
) : Mask(), Serializable {
    companion object {
        /** The user's profile as it stands, to show beside an event profile's changes. */
        fun from(data: UserQuery.Data): ProfileMask? = data.user?.let {
            // The user's side carries no phones, so both are null. The fragment does not compare
            // phones either. A query without a user gives null.
            ProfileMask(it.photoUrl, it.firstName, it.lastName, it.jobTitle, it.organization, it.biography, null, null, it.websiteUrl, it.email)
        }
    }
}
