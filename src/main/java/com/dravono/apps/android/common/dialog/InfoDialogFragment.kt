/*
 * Builds a plain alert dialog from two strings in its arguments. It is titled with the event name,
 * shows the route key as its message and has one OK button.
 */
package com.dravono.apps.android.common.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

/** A dialog titled with the event's name that shows the event's information under a route key. */
class InfoDialogFragment : DialogFragment() {

    /**
     * requireArguments throws if no arguments were set, as newInstance does. The null listener
     * means OK only closes the dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(requireArguments().getString(KEY_EVENT_NAME))
            .setMessage(requireArguments().getString(KEY_ROUTE))
            .setPositiveButton(android.R.string.ok, null)
            .create()

    companion object {
        private const val KEY_ROUTE = "route_key"
        private const val KEY_EVENT_NAME = "event_name"

        @JvmStatic
        fun newInstance(routeKey: String, eventName: String) =
            InfoDialogFragment().apply { arguments = bundleOf(KEY_ROUTE to routeKey, KEY_EVENT_NAME to eventName) }
    }
}
