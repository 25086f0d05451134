/*
 * Runs the business card contact form. On first creation it asks the view model to scan the
 * cropped image named by the imageUri argument. render fills the inputs once from the state's
 * contact, and the save button builds a Contact from the inputs for saveContact. Each render also
 * shows the loader and the error text, and on success it shows a toast and finishes the activity.
 */
package com.dravono.apps.feature.scan.card.edit

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.dravono.apps.core.ui.base.BaseFragment
import com.dravono.apps.core.ui.model.Contact
import com.dravono.apps.core.ui.utils.ViewUtils
import com.dravono.apps.feature.scan.R

/**
 * The contact form after a business card's crop (nav_scan's contactEditFragment): the card is
 * uploaded and read on the server, the form shows what was read, and saving creates the contact.
 */
class ContactEditFragment : BaseFragment<ContactEditState, ContactEditViewModel>() {
    /**
     * Set after the first fill, so later states, such as the one after saving, don't overwrite
     * what the user typed.
     */
    private var filled = false

    /**
     * Maps each input id to the Contact property it shows; render reads each property through this
     * map.
     */
    private val fields = mapOf(
        R.id.firstNameInput to Contact::firstName, R.id.lastNameInput to Contact::lastName,
        R.id.companyInput to Contact::company, R.id.positionInput to Contact::position,
        R.id.emailInput to Contact::email, R.id.mobilePhoneInput to Contact::mobilePhone,
        R.id.landlinePhoneInput to Contact::landlinePhone, R.id.websiteInput to Contact::website
    )

    override fun createViewModel(): ContactEditViewModel =
        ViewModelProvider(this, getViewModelFactory()).get(ContactEditViewModel::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation, so a configuration change doesn't scan the card again; the
        // ViewModelProvider-kept view model holds the result.
        if (savedInstanceState == null) {
            // imageUri is the key under which CropCardFragmentDirections writes the cropped file.
            getViewModel().scanCard(Uri.parse(requireArguments().getString("imageUri")))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_contact_edit, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.requireViewById<View>(R.id.saveContactButton).setOnClickListener {
            // Blank input becomes null, so a field holding only spaces is saved as no value rather
            // than an empty string.
            fun text(id: Int) = view.requireViewById<EditText>(id).text.toString().trim().ifEmpty { null }
            getViewModel().saveContact(Contact(
                firstName = text(R.id.firstNameInput), lastName = text(R.id.lastNameInput),
                company = text(R.id.companyInput), email = text(R.id.emailInput),
                position = text(R.id.positionInput), website = text(R.id.websiteInput),
                mobilePhone = text(R.id.mobilePhoneInput), landlinePhone = text(R.id.landlinePhoneInput)
            ))
        }
    }

    override fun render(state: ContactEditState) {
        // Without a view, before onCreateView or after onDestroyView, the state is dropped.
        val view = view ?: return
        view.requireViewById<View>(R.id.contactLoader).isVisible = state.isLoading
        // Save is disabled while loading, so a second tap cannot start another save.
        view.requireViewById<View>(R.id.saveContactButton).isEnabled = !state.isLoading
        view.requireViewById<TextView>(R.id.contactError).apply {
            text = state.errorMessage
            isVisible = state.errorMessage != null
        }
        val contact = state.contact
        if (contact != null && !filled) {
            filled = true
            fields.forEach { (id, value) -> view.requireViewById<EditText>(id).setText(value.get(contact)) }
        }
        // The activity finishes right after the toast, which ends the whole scan flow.
        if (state.success) {
            ViewUtils.showToast(requireContext(), R.string.contact_saved, android.widget.Toast.LENGTH_SHORT)
            requireActivity().finish()
        }
    }
}
