/*
 * Pops up an advertisement that newInstance builds from a DialogItem and the event id, with
 * everything carried in the arguments bundle. A tap on the picture opens the redirect URL if there
 * is one, otherwise the exhibitor's page, and then closes the dialog. The close button only closes
 * it.
 */
package com.dravono.apps.android.ui.home.event

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.dravono.apps.android.sparkchange.R
import com.dravono.apps.android.ui.exhibitor.ExhibitorsActivity
import com.dravono.apps.android.ui.home.event.model.DialogItem
import com.dravono.apps.android.ui.home.event.model.ExhibitorAdvertisementItem
import com.dravono.apps.android.ui.home.event.model.RedirectDialogItem
import com.dravono.apps.core.ui.utils.DeepLinkHandler
import com.dravono.apps.core.ui.utils.ImageLoader

/**
 * The event's advertisement: its picture, which opens the advertised page (a link or the
 * exhibitor), and a button that closes it.
 */
class EventDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_event_advertisement, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        val image = view.requireViewById<ImageView>(R.id.advertisementImage)
        ImageLoader.load(image, args.getString(KEY_IMAGE), R.drawable.bg_event_default_placeholder)
        image.setOnClickListener {
            val url = args.getString(KEY_REDIRECT_URL)
            val exhibitorId = args.getString(KEY_EXHIBITOR_ID)
            // A redirect URL wins over an exhibitor id. requireParentFragment throws if this
            // dialog is not shown from a fragment.
            if (url != null) DeepLinkHandler.instance.openUrlFromFragment(requireParentFragment(), url, null, false, false, true)
            else if (exhibitorId != null) startActivity(ExhibitorsActivity.LAUNCHER.createIntentForExhibitorId(requireContext(), exhibitorId, args.getString(KEY_EVENT_ID)!!))
            // Dismisses after either branch, and also when the bundle holds neither value.
            dismiss()
        }
        view.requireViewById<View>(R.id.closeButton).setOnClickListener { dismiss() }
    }

    companion object {
        private const val KEY_EVENT_ID = "event_id"
        private const val KEY_IMAGE = "image_url"
        private const val KEY_REDIRECT_URL = "redirect_url"
        private const val KEY_EXHIBITOR_ID = "exhibitor_id"

        @JvmStatic
        fun newInstance(item: DialogItem, eventId: String) = EventDialogFragment().apply {
            // Keys that do not apply to the item's type are stored as null, so the click handler
            // tells the two kinds apart by which key is non-null. The event id is always present,
            // which the !! on the exhibitor branch relies on.
            arguments = bundleOf(
                KEY_EVENT_ID to eventId,
                KEY_IMAGE to item.imageUrl,
                KEY_REDIRECT_URL to (item as? RedirectDialogItem)?.redirectUrl,
                KEY_EXHIBITOR_ID to (item as? ExhibitorAdvertisementItem)?.exhibitor?.id
            )
        }
    }
}
