package com.dravono.apps.core.ui.utils

import com.dravono.apps.android.coreapi.fragment.Address

/** Turns API fragments into the texts the screens show. */
object ModelMapper {
    /** The address on one line ("place, street, zip code city, country"), or null when it holds nothing. */
    @JvmStatic
    fun formatAddress(address: Address): String? =
        listOf(address.place, address.street, listOfNotNull(address.zipCode, address.city).joinToString(" "), address.country)
            .filterNot { it.isNullOrBlank() }
            .joinToString(", ")
            .takeIf { it.isNotEmpty() }
}
