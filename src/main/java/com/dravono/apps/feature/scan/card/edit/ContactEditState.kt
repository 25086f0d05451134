package com.dravono.apps.feature.scan.card.edit

import com.dravono.apps.core.ui.base.ViewState
import com.dravono.apps.core.ui.model.Contact

/** The contact form: the contact (read from the card, then as saved), loading, saved, the error. */
data class ContactEditState(
    val contact: Contact?,
    val isLoading: Boolean,
    val success: Boolean = false,
    val error: ContactEditError? = null,
    private val errorMessage: String? = null
) : ViewState {
    /**
     * The message is private, so it is only read through the ViewState accessor.
     */
    override fun getErrorMessage(): String? = errorMessage
}

/** Which step failed: reading the card, or saving the contact. */
enum class ContactEditError {
    /**
     * Uploading or reading the card failed.
     */
    CREATE_OCR_ERROR,
    /**
     * Creating the contact failed.
     */
    CREATE_CONTACT_ERROR
}
