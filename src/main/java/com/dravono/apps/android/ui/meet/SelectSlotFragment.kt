/*
 * Shows one button per slot of the argument SlotsGroup, labelled by slotText, and marks the
 * argument's default slot with a check. Tapping a slot copies all of this step's arguments, adds
 * that slot as "selectedSlot" and navigates to the place step, which reads them back.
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
import com.dravono.apps.core.ui.utils.date.DateFormatStyle
import com.dravono.apps.core.ui.utils.date.DateFormatter

/** The first step of booking a meeting: one of the person's or exhibitor's free slots. */
class SelectSlotFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_select_choice, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = SelectSlotFragmentArgs.fromBundle(requireArguments())
        val choices = view.requireViewById<LinearLayout>(R.id.choices)
        args.slotsGroup.slots.forEach { slot ->
            choices.addView(Button(view.context).apply {
                // formatterFor takes the slot's own event, so each slot is formatted for the event
                // it belongs to.
                text = slotText(DateFormatter(context).formatterFor(slot.event), slot)
                // the slot tapped before the step (an exhibitor page's free slot) shows chosen
                isSelected = slot.id == args.defaultSlot?.id
                // With no default slot the id is compared with null. A slot's id is non-null, so
                // the comparison never matches and no button gets the check. The check icon goes
                // in the right-hand drawable position.
                if (isSelected) setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_small, 0)
                setOnClickListener {
                    // toBundle returns a copy, so adding the slot leaves this fragment's arguments
                    // unchanged.
                    val next = args.toBundle().apply { putSerializable("selectedSlot", slot) }
                    NavHostFragment.findNavController(this@SelectSlotFragment).navigate(R.id.actionSelectPlace, next)
                }
            })
        }
    }

    companion object {
        /** The slot's day and times, e.g. "14 May, 11:00 – 11:30". */
        fun slotText(formatter: DateFormatter, slot: Slot): String =
            formatter.format(slot.beginsAt, DateFormatStyle.DATETIME_SHORT) + " – " + formatter.format(slot.endsAt, DateFormatStyle.TIME_ONLY)
    }
}
