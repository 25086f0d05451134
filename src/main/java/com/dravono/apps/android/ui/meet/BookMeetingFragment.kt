/*
 * Shows the chosen meeting slot and place for confirmation and submits the booking through the
 * view model. Navigation arguments are parsed once, lazily, and supply the slot, the place and
 * either a user or an exhibitor to book. onViewCreated fills the time and place texts and wires
 * the edit buttons back to earlier screens, and the menu's book action calls submitBooking. render
 * follows view model state: it shows or dismisses one shared loading dialog, toasts errors and
 * leaves the flow once the booking is sent.
 */
package com.dravono.apps.android.ui.meet

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.NavHostFragment
import app.cache.StringExtensionsKt.nullIfBlank
import app.coloring.AppColoring
import com.dravono.apps.android.sparkchange.R
import com.dravono.apps.core.ui.base.BaseFragment
import com.dravono.apps.core.ui.base.dialog.MessageDialog
import com.dravono.apps.core.ui.utils.ColoringUtils
import android.widget.Toast
import com.dravono.apps.core.ui.utils.date.DateFormatStyle
import com.dravono.apps.core.ui.utils.date.DateFormatter
import com.dravono.apps.core.ui.utils.ViewUtils
import com.dravono.apps.core.ui.utils.localizeDigits
import com.dravono.apps.core.ui.widget.ButtonUnderlined

class BookMeetingFragment : BaseFragment<BookMeetingState, BookMeetingViewModel>() {

    /**
     * Parsed on first access; a fragment without arguments throws NullPointerException here.
     */
    private val argsLazy = lazy { BookMeetingFragmentArgs.fromBundle(arguments!!) }
    /**
     * One dialog instance for the fragment's life, so render's isAdded checks always refer to the
     * same dialog.
     */
    private val loadingDialogLazy = lazy { MessageDialog.factory.newInstance(R.string.meeting_loader_message, R.string.wait_text1, false) }

    /**
     * Must already hold a formatter before onViewCreated, which replaces it with the one for the
     * selected slot's event.
     */
    lateinit var dateFormatter: DateFormatter


    /**
     * userId wins when both ids are set, and with neither the booking throws
     * IllegalStateException; the typed note is trimmed before nullIfBlank.
     */
    private fun submitBooking() {
        val note = nullIfBlank(requireView().requireViewById<EditText>(R.id.editText).text.toString().trim())
        val args = args
        val userId = args.userId
        val exhibitorId = args.exhibitorId
        val slot = args.selectedSlot
        if (userId != null) {
            viewModel.bookUser(userId, slot, args.place.id, note)
        } else if (exhibitorId != null) {
            viewModel.bookExhibitor(exhibitorId, slot, args.place.id, note)
        } else {
            throw IllegalStateException("Can't book a meeting: both userId and exhibitorId are null!")
        }
    }

    private val args get() = argsLazy.value

    private val loadingDialog get() = loadingDialogLazy.value

    override fun createViewModel(): BookMeetingViewModel {
        return ViewModelProviders.of(this, viewModelFactory).get(BookMeetingViewModel::class.java)
    }

    override fun applyColoring(coloring: AppColoring) {
        super.applyColoring(coloring)
        arrayOf(requireView().requireViewById<ButtonUnderlined>(R.id.btnEditTime),
                requireView().requireViewById<ButtonUnderlined>(R.id.btnEditPlace))
                .forEach {
                    ColoringUtils.applyUnderlineColor(it, coloring.secondaryColor)
                }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Without this, onCreateOptionsMenu is not called and the book action never appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_fragment_book_meeting, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_book_meeting, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.actionBookMeeting) {
            submitBooking()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = view.context
        val args = args
        dateFormatter = dateFormatter.formatterFor(args.selectedSlot.event)
        val beginsAt = args.selectedSlot.beginsAt
        val endsAt = args.selectedSlot.endsAt
        val timeText = requireView().requireViewById<TextView>(R.id.timeText)
        // The slot's start date in short form, then its start and end times, fill
        // meeting_slot_time, and the result's digits are localized for the context.
        timeText.text = getString(
                R.string.meeting_slot_time,
                dateFormatter.format(beginsAt, DateFormatStyle.DATE_SHORT),
                dateFormatter.format(beginsAt, DateFormatStyle.TIME_ONLY),
                dateFormatter.format(endsAt, DateFormatStyle.TIME_ONLY)
        ).localizeDigits(context)
        val placeText = requireView().requireViewById<TextView>(R.id.placeText)
        args.place.run {
            // Example: group Hall A and name Table 3 give "Hall A • Table 3"; a null group shows
            // the name alone.
            placeText.text = if (group == null) name else "$group • $name"
        }
        requireView().requireViewById<ButtonUnderlined>(R.id.btnEditTime).setOnClickListener {
            // Pops back to the slot picker without removing it, so the user can choose again; the
            // place button does the same for the place picker.
            NavHostFragment.findNavController(this).popBackStack(R.id.selectSlot, false)
        }
        requireView().requireViewById<ButtonUnderlined>(R.id.btnEditPlace).setOnClickListener {
            NavHostFragment.findNavController(this).popBackStack(R.id.selectPlace, false)
        }
    }

    private fun navigateAfterBooking() {
        val args = args
        // An id of 0 means no destination was passed, so the slot picker is used. The pop is
        // inclusive, so that destination goes too and the screen below it shows.
        val id = if (args.afterBookingDestinationId != 0) args.afterBookingDestinationId else R.id.selectSlot
        NavHostFragment.findNavController(this).popBackStack(id, true)
    }

    override fun render(state: BookMeetingState) {
        if (state.isLoading) {
            // Shown once, however many loading states are rendered.
            if (!loadingDialog.isAdded) loadingDialog.show(childFragmentManager, null)
        } else if (loadingDialog.isAdded) {
            loadingDialog.dismiss()
        }
        // Toasted on every render whose state carries an error, and only while the fragment has a
        // context.
        state.errorMessage?.let { message -> context?.let { ViewUtils.showToast(it, message, Toast.LENGTH_LONG) } }
        // The toast needs a context, but navigation runs even without one.
        if (state.isBookingSent) {
            context?.let { ViewUtils.showToast(it, R.string.activity_meeting_request_sent, Toast.LENGTH_SHORT) }
            navigateAfterBooking()
        }
    }
}
