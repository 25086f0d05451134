/*
 * Shows one company to create, edit, view or leave, depending on whether it exists and on the
 * user's role. The company comes from the "company" argument, and editable decides whether the
 * fields, the logo picker and save are active. A picked logo is copied to a cache file whose URI
 * is kept in the view model, so it survives a rebuilt view and is sent with the save. Save hands
 * the view model a copy of the company holding the form's trimmed text. Render turns busy states
 * into a single progress dialog and turns UPDATED and NAVIGATE_BACK into a toast or a return to
 * peopleCarousel.
 */
package com.dravono.apps.android.ui.person.company

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.NavHostFragment
import com.dravono.apps.android.sparkchange.R
import com.dravono.apps.core.ui.adapter.tags.TextTag
import com.dravono.apps.core.ui.base.BaseFragment
import com.dravono.apps.core.ui.base.TitleHolder
import com.dravono.apps.core.ui.base.dialog.MessageDialog
import com.dravono.apps.core.ui.model.Company
import com.dravono.apps.core.ui.utils.ImageLoader
import com.dravono.apps.core.ui.utils.showToast
import java.io.File

/**
 * A company: the user's own, edited by its admins (logo, name, description, industry, size,
 * website, tags) or left; a new one (no id), created; another's, shown. Without a company, the
 * user may instead find one to join (the company search).
 */
class EditCompanyFragment : BaseFragment<EditCompanyViewState, CompanyEditViewModel>() {

    /**
     * Non-null only while a busy state is shown, so render can tell whether a dialog already
     * exists.
     */
    private var progressDialog: MessageDialog? = null

    /** The company given to the screen, or an empty one to create. */
    private val company: Company by lazy { requireArguments().getSerializable("company") as Company? ?: Company() }

    /**
     * True for a new company (not exists) or for one the user administers. Anyone else gets
     * disabled fields, no save button and a logo that ignores taps.
     */
    private val editable: Boolean
        get() = !company.exists || company.isAdmin

    override fun createViewModel(): CompanyEditViewModel =
        ViewModelProviders.of(this, viewModelFactory)[CompanyEditViewModel::class.java]

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_edit_company, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? TitleHolder)?.updateTitle(company.name ?: getString(R.string.company_new_title))
        // Every field is filled from the company each time the view is built, and a null value
        // leaves it empty.
        fields().forEach { (field, value) ->
            field.setText(value)
            field.isEnabled = editable
        }
        // The picked URI comes first, so a logo chosen but not yet saved is still shown after the
        // view is rebuilt, since the view model outlives the view.
        ImageLoader.load(logo, viewModel.photoUri?.toString() ?: company.logoUrl, R.drawable.ic_company_placeholder)
        logo.setOnClickListener {
            if (editable) {
                // The result returns to onActivityResult under REQUEST_LOGO.
                startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_LOGO)
            }
        }
        view.findViewById<Button>(R.id.saveButton)!!.apply {
            visibility = if (editable) View.VISIBLE else View.GONE
            // The form is read only when save is tapped, so the company argument is never changed
            // by the form.
            setOnClickListener { viewModel.saveCompany(edited()) }
        }
        view.findViewById<Button>(R.id.leaveButton)!!.apply {
            // Leave is shown only for an existing company the user belongs to.
            visibility = if (company.exists && company.isMember) View.VISIBLE else View.GONE
            setOnClickListener { viewModel.leaveCompany() }
        }
        view.findViewById<Button>(R.id.joinButton)!!.apply {
            // Join is the reverse of existence: it shows only while there is no company yet, and
            // it opens the company search.
            visibility = if (company.exists) View.GONE else View.VISIBLE
            setOnClickListener { NavHostFragment.findNavController(this@EditCompanyFragment).navigate(R.id.actionEditCompanies) }
        }
    }

    /**
     * Looked up on each use. requireView throws if no view exists at that moment.
     */
    private val logo: ImageView
        get() = requireView().findViewById<ImageView>(R.id.logo)!!

    private fun field(id: Int): EditText = requireView().findViewById<EditText>(id)!!

    /**
     * Tags are shown as one comma-joined line: tags "AI" and "Cloud" become "AI, Cloud", which
     * edited() splits again on save.
     */
    private fun fields(): List<Pair<EditText, String?>> = listOf(
        field(R.id.companyName) to company.name,
        field(R.id.companyDescription) to company.description,
        field(R.id.companyIndustry) to company.industry,
        field(R.id.companySize) to company.size,
        field(R.id.companyWebsite) to company.website,
        field(R.id.companyTags) to company.tags?.joinToString(", ") { it.value }
    )

    /** The company with what the form holds (tags separated by commas). */
    private fun edited(): Company {
        // Trims and turns blank text into null, so clearing a field clears that value rather than
        // saving "".
        fun text(id: Int) = field(id).text.toString().trim().takeIf { it.isNotEmpty() }
        // copy keeps the fields the form does not show, such as the id and the roles. For tags, "
        // AI, ,Cloud " is trimmed, split on commas into "AI", " ", "Cloud", trimmed again and
        // stripped of empties, giving the tags AI and Cloud. A blank tags field gives null.
        return company.copy(
            name = text(R.id.companyName),
            description = text(R.id.companyDescription),
            industry = text(R.id.companyIndustry),
            size = text(R.id.companySize),
            website = text(R.id.companyWebsite),
            tags = text(R.id.companyTags)?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }?.map { TextTag(it) }
        )
    }

    /** The picked image is copied to a file of the app's cache, which is uploaded on save. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // May be null when the picker was cancelled, and the null is checked below.
        val picked = data?.data
        if (requestCode == REQUEST_LOGO && resultCode == Activity.RESULT_OK && picked != null) {
            // The file name is fixed, so each pick overwrites the last one.
            val file = File(requireContext().cacheDir, "company_logo.jpg")
            // The stream is copied into the file and both ends are closed by use. If
            // openInputStream returns null, nothing is copied.
            requireContext().contentResolver.openInputStream(picked)?.use { input ->
                file.outputStream().use { input.copyTo(it) }
            }
            // Kept in the view model, which outlives the view, so the logo survives a rebuilt view
            // until it is uploaded on save.
            viewModel.photoUri = Uri.fromFile(file)
            ImageLoader.load(logo, viewModel.photoUri.toString(), R.drawable.ic_company_placeholder)
        }
    }

    override fun render(state: EditCompanyViewState) {
        // Both blocking and updating count as busy and share one dialog.
        val busy = state.state == EditCompanyViewState.State.UI_BLOCKED || state.state == EditCompanyViewState.State.UPDATING
        // A dialog is created only once for a run of busy states. While busy with a dialog already
        // shown, nothing changes, and the first state that is not busy dismisses it.
        if (busy && progressDialog == null) {
            progressDialog = MessageDialog.factory.newMinimalInstance(false)
            progressDialog?.show(childFragmentManager, null)
        } else if (!busy) {
            progressDialog?.dismiss()
            progressDialog = null
        }
        // An error toast is shown whenever the state carries a message, whatever its State value.
        state.errorMessage?.let { context?.showToast(it, Toast.LENGTH_SHORT) }
        when (state.state) {
            EditCompanyViewState.State.UPDATED -> context?.showToast(getString(R.string.common_loader_saved), Toast.LENGTH_SHORT)
            // back to the profile the company was opened from
            EditCompanyViewState.State.NAVIGATE_BACK ->
                NavHostFragment.findNavController(this).popBackStack(R.id.peopleCarousel, false)
            else -> Unit
        }
    }

    private companion object {
        /**
         * This value only ties startActivityForResult to its check in onActivityResult.
         */
        const val REQUEST_LOGO = 176
    }
}
