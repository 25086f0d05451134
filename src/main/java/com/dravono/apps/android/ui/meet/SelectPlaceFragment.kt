/*
 * Shows one button per place of the slot chosen in the previous step. A tap navigates to the
 * confirm step with BookMeetingFragmentArgs built from the earlier arguments, the slot and the
 * tapped place.
 */
package com.dravono.apps.android.ui.meet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.dravono.apps.android.sparkchange.R

/** The place step of booking a meeting: one of the places with room left in the chosen slot. */
class SelectPlaceFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_select_choice, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The bundle is the slot step's own arguments plus a "selectedSlot" entry, so it parses as
        // SelectSlotFragmentArgs. The cast on the next line throws if that entry is missing.
        val args = SelectSlotFragmentArgs.fromBundle(requireArguments())
        val slot = requireArguments().getSerializable("selectedSlot") as Slot
        val choices = view.requireViewById<LinearLayout>(R.id.choices)
        slot.places.forEach { place ->
            choices.addView(Button(view.context).apply {
                // A place that has a group reads, for example, "Hall B • Room 3"; a place with no
                // group shows just its name.
                text = if (place.group == null) place.name else "${place.group} • ${place.name}"
                setOnClickListener {
                    // The slot step's destination becomes afterBookingDestinationId, and it is 0
                    // when it was never set.
                    val next = BookMeetingFragmentArgs.Builder(args.userId, args.exhibitorId, slot, place, args.destination).build()
                    NavHostFragment.findNavController(this@SelectPlaceFragment).navigate(R.id.actionConfirmMeeting, next.toBundle())
                }
            })
        }
    }
}
