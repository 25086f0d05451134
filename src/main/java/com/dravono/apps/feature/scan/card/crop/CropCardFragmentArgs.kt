package com.dravono.apps.feature.scan.card.crop

import android.os.Bundle

/**
 * The crop screen's arguments (nav_scan), as the card photo's action to it writes them: the photo
 * to crop (key cardUri), the event it is taken for (eventId) and the original photo (originalCardUri).
 */
data class CropCardFragmentArgs(
    val imageUri: String,
    val source: String?,
    val target: String?
) {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CropCardFragmentArgs {
            // The class loader is set before anything is read from the bundle.
            bundle.classLoader = CropCardFragmentArgs::class.java.classLoader
            // Only cardUri is required and its absence throws; eventId and originalCardUri come
            // back null when absent.
            val imageUri = bundle.getString("cardUri")
                ?: throw IllegalArgumentException("Argument \"cardUri\" is missing and does not have an android:defaultValue")
            return CropCardFragmentArgs(imageUri, bundle.getString("eventId"), bundle.getString("originalCardUri"))
        }
    }
}
