/*
 * Drives the contact-edit screen from a scanned business card to a saved contact. scanCard uploads
 * an image, remembers its URL and asks the repository for an OCR contact, which is shown in the
 * state. saveContact turns the edited Contact into a person input and creates the contact with the
 * remembered URL. Each result or failure replaces or copies the current ContactEditState, so the
 * screen reads loading, error text and success only from that state.
 */
package com.dravono.apps.feature.scan.card.edit

import android.net.Uri
import app.cache.StringExtensionsKt.nullIfEmpty
import app.cache.StringExtensionsKt.nullIfEmptyCollection
import app.errors.GraphQlException
import com.apollographql.apollo.api.Input
import com.dravono.apps.android.coreapi.CreateContactMutation
import com.dravono.apps.android.coreapi.CreateOCRContactMutation
import com.dravono.apps.android.coreapi.type.Core_PersonInput
import com.dravono.apps.android.coreapi.type.Core_PhoneNumberEnum
import com.dravono.apps.android.coreapi.type.Core_PhoneNumberInput
import com.dravono.apps.core.data.UserRepository
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.model.Contact
import io.reactivex.rxjava3.kotlin.subscribeBy
import timber.log.Timber

class ContactEditViewModel(
    private val userRepository: UserRepository
) : BaseViewModel<ContactEditState>() {

    /**
     * Set inside scanCard once the upload returns a URL and reused by saveContact; it stays null
     * if no upload has succeeded.
     */
    private var imageUrl: String? = null

    init {
        // Start in the loading state
        setState(ContactEditState(null, isLoading = true, success = false))
    }

    fun scanCard(imageUri: Uri) {
        userRepository.uploadImage(imageUri)
            .flatMap { url -> imageUrl = url; userRepository.createOcrContact(url) }
            .subscribeOn(ioScheduler)
            .subscribeBy(::onOCRError, ::onPersonInfo)
    }

    private fun onPersonInfo(data: CreateOCRContactMutation.Data) {
        // If the response has no contact or no OCR fragment, this returns and the loading state
        // stays as it was.
        val contact: CreateOCRContactMutation.Contact = data.contact ?: return
        val fragment = contact.fragments?.ocrPersonInfoFragment ?: return
        val ocrContact = Contact.fromOcr(fragment)

        setState(ContactEditState(ocrContact, isLoading = false))
    }

    private fun onOCRError(error: Throwable) {
        Timber.d(error, "Error creating the OCR contact!")
        val message = errorMapper.getErrorMessage(error)
        // copy keeps the contact already in the state and only clears loading and adds the error.
        setState(currentState.copy(isLoading = false, error = ContactEditError.CREATE_OCR_ERROR, errorMessage = message))
    }

    fun saveContact(contact: Contact) {
        // Show loader during creation
        setState(ContactEditState(contact, isLoading = true))

        // A phone input is built only for a non-null number, so the list below holds zero, one or
        // two entries.
        val mobilePhone = contact.mobilePhone?.let {
            Core_PhoneNumberInput(Core_PhoneNumberEnum.MOBILE, number = Input.optional(it))
        }
        val landlinePhone = contact.landlinePhone?.let {
            Core_PhoneNumberInput(Core_PhoneNumberEnum.LANDLINE, number = Input.optional(it))
        }

        val contactInput = Core_PersonInput(
            company = Input.optional(nullIfEmpty(contact.company)),
            firstName = Input.optional(contact.firstName),
            lastName = Input.optional(contact.lastName),
            email = Input.optional(nullIfEmpty(contact.email)),
            position = Input.optional(nullIfEmpty(contact.position)),
            phones = Input.optional(nullIfEmptyCollection(listOfNotNull(mobilePhone, landlinePhone))),
            website = Input.optional(nullIfEmpty(contact.website))
        )

        userRepository.createContact(imageUrl, contactInput, sessionManager.selfId)
            .subscribeOn(ioScheduler)
            .subscribeBy(::onCreateContactError, ::onContactCreated)
    }

    private fun onCreateContactError(error: Throwable) {
        Timber.d(error, "Error creating the contact!")
        var errorMessage = errorMapper.getErrorMessage(error)

        // Prefer the server's validation message when the error carries one
        val apolloException = error as? GraphQlException
        // Walks errors[0].customAttributes to "extensions", then "validationErrors", then the
        // first list element and its "message" entry. Any missing key or failed cast yields null
        // and keeps the mapped message, so a response like extensions → validationErrors →
        // [{message: "Invalid email"}] shows "Invalid email".
        val errors = apolloException?.errors
        val firstError = errors?.firstOrNull()
        val errorMap = firstError?.customAttributes
        val errorHash = errorMap?.filterKeys { it == "extensions" }
        val errorFirstValue = errorHash?.values?.firstOrNull()
        val extractedErrorHash = errorFirstValue as? LinkedHashMap<*, *>
        val validationErrors = extractedErrorHash?.filterKeys { it == "validationErrors" } as? LinkedHashMap<*, *>
        val validationErrorHash = validationErrors?.filterKeys { it == "validationErrors" }
        val validationError = validationErrorHash?.values?.firstOrNull()
        val mapList = (validationError as? ArrayList<*>)?.toArray()
        val map = mapList?.firstOrNull()
        val mappedMap = map as? LinkedHashMap<*, *>

        mappedMap?.forEach { (key, value) ->
            if (key == "message") {
                errorMessage = value.toString()
            }
        }

        setState(currentState.copy(isLoading = false, error = ContactEditError.CREATE_CONTACT_ERROR, errorMessage = errorMessage))
    }

    private fun onContactCreated(data: CreateContactMutation.Data) {
        // A missing id becomes an empty string rather than aborting.
        val newContactId = data.core_createContact?.id ?: ""
        // The id is put on the contact held in the state; if that contact is null the success
        // state carries null.
        val newContact = currentState.contact?.copy(id = newContactId)

        setState(ContactEditState(newContact, isLoading = false, success = true))
    }

    /**
     * Only the message changes; loading, error and contact are kept.
     */
    fun onError(toastMessageId: String?) {
        setState(currentState.copy(errorMessage = toastMessageId))
    }
}
