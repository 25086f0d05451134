/*
 * Shows the user's profile values beside the event profile's values, one row for each field that
 * differs, and lets the user apply or discard the changes. Both profiles arrive as serialized
 * ProfileMask arguments that onViewCreated reads. The rows are built once there. render only
 * toggles the two buttons, shows the view model's message and leaves the screen once the view
 * model reports it done. The buttons call the view model, whose state then comes back through
 * render.
 */
package com.dravono.apps.android.ui.person.mask

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.NavHostFragment
import com.dravono.apps.android.sparkchange.R
import com.dravono.apps.core.ui.base.BaseFragment
import com.dravono.apps.core.ui.base.TitleHolder
import com.dravono.apps.core.ui.utils.showToast

/**
 * The user's own profile (userProfile) beside the changes their event profile waits for
 * (eventProfile, the mask): each field that differs, then applying the changes or discarding them.
 * Opened by actionMaskedProfile from the profile page and the Me tab, which reload the profile
 * when it closes. The phones are not compared: the user's side does not carry them.
 */
class MaskedProfileFragment : BaseFragment<MaskedProfileState, MaskedProfileViewModel>() {

    override fun createViewModel(): MaskedProfileViewModel =
        ViewModelProviders.of(this, viewModelFactory)[MaskedProfileViewModel::class.java]

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_masked_profile, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? TitleHolder)?.updateTitle(getString(R.string.masked_profile_title))
        // Both arguments must be present and be ProfileMask values; a missing or different value
        // fails the cast and throws here.
        val user = requireArguments().getSerializable("userProfile") as ProfileMask
        val event = requireArguments().getSerializable("eventProfile") as ProfileMask
        val rows = view.findViewById<LinearLayout>(R.id.changes)!!
        // Each pair is a label resource and a property reference, and only fields whose event
        // value differs from the user's get a row. For example, equal names but a new job title
        // yields just the job row. Two nulls compare equal, so they count as no change.
        listOf(
            R.string.profile_firstName to ProfileMask::firstName,
            R.string.profile_lastName to ProfileMask::lastName,
            R.string.profile_job to ProfileMask::jobTitle,
            R.string.profile_organization to ProfileMask::organization,
            R.string.profile_biography to ProfileMask::biography,
            R.string.profile_email to ProfileMask::email,
            R.string.profile_website to ProfileMask::websiteUrl
        ).filter { (_, field) -> field(event) != field(user) }.forEach { (label, field) ->
            val row = layoutInflater.inflate(R.layout.item_masked_profile_change, rows, false)
            row.findViewById<TextView>(R.id.label)!!.setText(label)
            // A null value is shown as an empty string inside the formatted text, so a field
            // cleared on one side still gets a readable row.
            row.findViewById<TextView>(R.id.profileValue)!!.text = getString(R.string.masked_profile_yours, field(user).orEmpty())
            row.findViewById<TextView>(R.id.eventValue)!!.text = getString(R.string.masked_profile_event, field(event).orEmpty())
            rows.addView(row)
        }
        view.findViewById<View>(R.id.applyButton)!!.setOnClickListener { viewModel.applyChanges() }
        view.findViewById<View>(R.id.discardButton)!!.setOnClickListener { viewModel.discardChanges() }
    }

    override fun render(state: MaskedProfileState) {
        // Both buttons stay off while a request is in flight, so a second tap cannot send another
        // apply or discard.
        requireView().findViewById<View>(R.id.applyButton)!!.isEnabled = !state.isLoading
        requireView().findViewById<View>(R.id.discardButton)!!.isEnabled = !state.isLoading
        // The toast shows on every render whose state carries a message. The error state has
        // isLoading false, so the buttons come back on at the same time.
        state.message?.let { requireContext().showToast(it, Toast.LENGTH_LONG) }
        // isDone is set only after the view model has set NoMask, so leaving here happens after
        // the mask is lifted.
        if (state.isDone) {
            NavHostFragment.findNavController(this).popBackStack()
        }
    }
}
