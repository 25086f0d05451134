package com.dravono.apps.core.ui.model

import com.dravono.apps.android.coreapi.fragment.OcrPersonInfoFragment

/** A contact as the contact form shows and edits it (from a business card, or entered by hand). */
data class Contact(
    val id: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val company: String? = null,
    val email: String? = null,
    val position: String? = null,
    val website: String? = null,
    val mobilePhone: String? = null,
    val landlinePhone: String? = null
) {
    /**
     * fromOcr leaves id null; every other field is copied from the card as it was read, nulls
     * included.
     */
    companion object {
        /** The details the server read on a business card. */
        fun fromOcr(info: OcrPersonInfoFragment) = Contact(
            firstName = info.firstName,
            lastName = info.lastName,
            company = info.company,
            email = info.email,
            position = info.position,
            website = info.website,
            mobilePhone = info.mobilePhone,
            landlinePhone = info.landlinePhone
        )
    }
}
