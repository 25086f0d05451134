package com.dravono.apps.android.ui.person.mask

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
) : Mask(), Serializable
