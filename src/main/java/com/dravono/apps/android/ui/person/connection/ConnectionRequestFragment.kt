/*
 * Lets the user type a message and send a connection request, with the user and event ids taken
 * from the navigation arguments. The send action in the options menu hands these to the view
 * model. render then reacts to the state it publishes: a closed state navigates up, and any other
 * state replaces the loading dialog according to showDialog. The book-meeting button opens slot
 * selection and names this screen as the destination to return to.
 */
package com.dravono.apps.android.ui.person.connection

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.NavHostFragment

import app.coloring.AppColoring
import com.dravono.apps.android.sparkchange.R
import com.dravono.apps.android.ui.meet.SelectSlotFragmentArgs
import com.dravono.apps.core.ui.base.BaseFragment
import com.dravono.apps.core.ui.base.TitleHolder
import com.dravono.apps.core.ui.base.dialog.MessageDialog
import com.dravono.apps.core.ui.utils.ColoringUtils
import com.dravono.apps.core.ui.utils.ViewUtils
import android.widget.EditText

class ConnectionRequestFragment : BaseFragment<ConnectionRequestViewState, ConnectionRequestViewModel>() {

    private var loadingDialog: MessageDialog? = null
    /**
     * The view is looked up again on each access, so this may only be read while the fragment has
     * a view, because requireView throws otherwise.
     */
    private val message: EditText
        get() = requireView().findViewById<EditText>(R.id.message)!!
    private val bookMeetingButton: View
        get() = requireView().findViewById<View>(R.id.bookMeetingButton)!!
    private val navArgs: ConnectionRequestFragmentArgs by lazy { ConnectionRequestFragmentArgs.fromBundle(requireArguments()) }

    // Opens the slot selection for a meeting with this user, returning here afterwards
    private fun onBookMeetingClicked() {
        val slots = navArgs.slots
        // With no slots the click does nothing, but onViewCreated already hides the button in that
        // case.
        if (slots != null) {
            val actionId = ConnectionRequestFragmentDirections.actionRequestMeeting().actionId
            val selectSlotArgs = SelectSlotFragmentArgs.Builder(navArgs.userId, null, navArgs.userName, slots, null)
                    .setDestination(R.id.connectionRequest)
                    .build()
            NavHostFragment.findNavController(this).navigate(actionId, selectSlotArgs.toBundle())
        }
    }

    override fun applyColoring(coloring: AppColoring) {
        super.applyColoring(coloring)

        ColoringUtils.colorEditText(message, coloring)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Without this call, the menu callbacks below would not be invoked for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_fragment_connection_request, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_connection_request, container, false)

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.actionSendConnectionRequest) {
            // The text is trimmed, so a message made only of whitespace is sent as an empty
            // string. The result still comes from super, so the item is not reported as handled
            // here.
            viewModel.sendRequest(navArgs.userId, navArgs.eventId, message.text.toString().trim())
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        // This uses a null-safe lookup rather than the message property, so it does not throw when
        // the view is already gone.
        view?.findViewById<EditText>(R.id.message)?.let { ViewUtils.hideKeyboard(it) }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        ViewUtils.showKeyboard(message)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? TitleHolder)?.updateTitle(getString(R.string.connect_with, navArgs.userName))
        val slots = navArgs.slots
        bookMeetingButton.apply {
            // Slots that are present but hold an empty list also hide the button, the same as
            // null.
            visibility = if (slots == null || slots.slots.isEmpty()) View.GONE else View.VISIBLE
            setOnClickListener { onBookMeetingClicked() }
        }
    }

    override fun createViewModel() = ViewModelProviders.of(this, viewModelFactory)[ConnectionRequestViewModel::class.java]

    override fun render(state: ConnectionRequestViewState) {
        if (state.isClosed) {
            NavHostFragment.findNavController(this).navigateUp()
            return
        }

        // The old dialog is always dismissed first, so at most one dialog is open at a time, and a
        // state without showDialog simply closes it.
        loadingDialog?.dismiss()
        loadingDialog = null

        if (state.showDialog) {
            loadingDialog = MessageDialog.factory.newMinimalInstance(false)
            loadingDialog?.show(childFragmentManager, null)
        }
    }
}
