/*
 * Shows one image full width in an alert dialog with a single OK button. newInstance puts the
 * address in the fragment arguments, uri reads it back from there, and onCreateDialog loads it
 * into a new image view that it builds in code.
 */
package com.dravono.apps.core.ui.utils.preview

import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.dravono.apps.core.ui.utils.ImageLoader

/** Shows the image at an address in full, over the screen that opened it. */
class UriPreviewDialog : DialogFragment() {

    /** The address shown. */
    val uri: Uri
        get() = requireArguments().getParcelable(ARG_URI)!!

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // adjustViewBounds lets the view's height follow the image's aspect ratio instead of
        // leaving empty space around it.
        val image = ImageView(requireContext()).apply { adjustViewBounds = true }
        ImageLoader.load(image, uri.toString(), null)
        return AlertDialog.Builder(requireContext())
            .setView(image)
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }

    companion object {
        private const val ARG_URI = "uri"

        @JvmStatic
        fun newInstance(uri: Uri): UriPreviewDialog = UriPreviewDialog().apply {
            arguments = Bundle().apply { putParcelable(ARG_URI, uri) }
        }
    }
}
