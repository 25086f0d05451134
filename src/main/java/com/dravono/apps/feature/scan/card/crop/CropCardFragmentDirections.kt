package com.dravono.apps.feature.scan.card.crop

import android.os.Bundle
import androidx.navigation.NavDirections
import com.dravono.apps.feature.scan.R

/**
 * The private constructor means only the companion's factory creates directions.
 */
class CropCardFragmentDirections private constructor() {
    /** To the contact form with the cropped card: its file, the event, whether a contact is edited, the original photo. */
    private data class ActionCropCardToResult(
        val imageUri: String,
        val eventId: String?,
        val isEdit: Boolean,
        val originalCardUri: String?
    ) : NavDirections {
        override fun getActionId(): Int = R.id.actionCropCardToResult

        /**
         * The contact form reads the photo under imageUri; a null eventId or originalCardUri is
         * stored as a null value.
         */
        override fun getArguments(): Bundle = Bundle().apply {
            putString("imageUri", imageUri)
            putString("eventId", eventId)
            putBoolean("isEdit", isEdit)
            putString("originalCardUri", originalCardUri)
        }
    }

    companion object {
        /**
         * Returns NavDirections, so the data class can stay private.
         */
        fun actionCropCardToResult(imageUri: String, eventId: String?, isEdit: Boolean, originalCardUri: String?): NavDirections =
            ActionCropCardToResult(imageUri, eventId, isEdit, originalCardUri)
    }
}
