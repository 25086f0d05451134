/*
 * Shows a multi-select option list as a column of tinted checkboxes and reports the chosen options
 * once the user taps submit. bind reuses existing checkbox children by position and inflates only
 * the missing ones. A listener on each box shows or hides the submit button as selections change.
 * On submit, the checked state is read back from the child views, matched to options by index, and
 * a copied model goes to callbacks.onItemChanged. Children and options must stay in the same
 * order, because position is the only link between them.
 */
package com.dravono.apps.feature.chat.choice.ui

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.core.graphics.ColorUtils
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.transition.TransitionManager
import app.coloring.AppColoring
import com.dravono.apps.core.ui.utils.contextOf
import com.dravono.apps.core.ui.utils.inflate
import com.dravono.apps.core.ui.utils.resolveColor
import com.dravono.apps.feature.chat.ChatIds
import com.dravono.apps.feature.chat.ChatLayoutIds
import com.dravono.apps.feature.chat.ChatThemeAttrs
import com.dravono.apps.feature.chat.choice.model.CheckboxChoiceModel
import com.dravono.apps.feature.chat.choice.model.ChoiceOption

internal class CheckboxChoiceHolder private constructor(
    view: View,
    callbacks: ChoiceViewHolder.Callbacks,
) : ChoiceViewHolder<CheckboxChoiceModel>(view, callbacks) {

    /**
     * Theme color for the unchecked background, resolved once per holder rather than once per
     * option.
     */
    private val uncheckedTint = resolveColor(
        contextOf(),
        ChatThemeAttrs.optionBackgroundColor,
    )
    private val checkGroup = view.findViewById<LinearLayout>(ChatIds.checkGroup)!!

    override fun bind(item: CheckboxChoiceModel, coloring: AppColoring) {
        super.bindBase(item, coloring)

        // Extra children can't be matched to options, so every child is dropped and re-created.
        // With equal or fewer children they are reused in place: 3 children for 5 options keeps 3
        // and inflates 2.
        if (checkGroup.childCount > item.options.size) checkGroup.removeAllViews()

        item.options.forEachIndexed { index, option ->
            bindOption(option, index, coloring)
        }

        // Sets the starting visibility without a transition, from the checked states bindOption
        // has just applied.
        updateSubmitButton(false)
        submitButton.setOnClickListener { submitSelection(item) }
    }

    private fun bindOption(
        option: ChoiceOption,
        index: Int,
        coloring: AppColoring,
    ) {
        // Reuses the child at the same position when it is a CheckBox; otherwise a new one is
        // inflated and later added at the end.
        val checkbox = (checkGroup.getChildAt(index) as? CheckBox)
            ?: checkGroup.inflate(
                ChatLayoutIds.checkboxOption,
            ) as CheckBox

        checkbox.text = option.label

        // ColorStateList uses the first set that matches, so checked plus pressed must stay ahead
        // of checked alone and pressed alone.
        val states = arrayOf(
            intArrayOf(
                android.R.attr.state_checked,
                android.R.attr.state_pressed,
            ),
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_pressed),
            intArrayOf(-android.R.attr.state_checked),
        )

        val chatBackgroundColor = resolveColor(
            contextOf(),
            ChatThemeAttrs.chatBackgroundColor,
        )

        // With ratio 0.84 blendARGB keeps 16% of the accent over the chat background for checked
        // states. With 0.94 it keeps 6%, a lighter shade for pressed.
        val backgroundTints = intArrayOf(
            ColorUtils.blendARGB(
                coloring.secondaryColor,
                chatBackgroundColor,
                0.84f
            ),
            ColorUtils.blendARGB(
                coloring.secondaryColor,
                chatBackgroundColor,
                0.84f
            ),
            ColorUtils.blendARGB(
                coloring.secondaryColor,
                chatBackgroundColor,
                0.94f
            ),
            uncheckedTint,
        )
        checkbox.backgroundTintList = ColorStateList(
            states,
            backgroundTints,
        )

        val tints = intArrayOf(
            coloring.secondaryColor,
            coloring.secondaryColor,
            checkbox.currentTextColor,
            checkbox.currentTextColor,
        )
        checkbox.buttonTintList = ColorStateList(states, tints)
        checkbox.isChecked = option.checked
        // Attached after isChecked so restoring the saved state doesn't start an animated update.
        // It also replaces any listener left from an earlier bind.
        checkbox.setOnCheckedChangeListener { _, _ ->
            updateSubmitButton(true)
        }

        if (checkbox.parent == null) checkGroup.addView(checkbox)
    }

    private fun updateSubmitButton(animate: Boolean) {
        val hasSelection = checkGroup.children.any { (it as? CheckBox)?.isChecked == true }
        val visibilityNeedsUpdate = submitButton.isVisible != hasSelection
        if (!visibilityNeedsUpdate) return

        (itemView.parent as? ViewGroup)
            ?.also {
                // Only user taps animate, and the transition is started on the parent so layout
                // changes around this item animate too.
                if (animate) TransitionManager.beginDelayedTransition(it)
            }

        submitButton.isVisible = hasSelection
    }

    private fun submitSelection(item: CheckboxChoiceModel) {
        // After bind, child positions equal option positions, so these indices address
        // item.options directly.
        val checkedIndices = checkGroup.children.mapIndexedNotNull { index, view ->
            if ((view as? CheckBox)?.isChecked == true) index else null
        }.toList()

        val updatedOptions = item.options.mapIndexed { index, option ->
            if (index in checkedIndices) option.copy(checked = true)
            else option
        }
        // No callback fires when no option ends up checked.
        val hasCheckedOptions = updatedOptions.count { it.checked } > 0

        if (hasCheckedOptions) callbacks.onItemChanged(item.copy(options = updatedOptions))
    }

    companion object Factory {

        fun create(parent: ViewGroup, callbacks: ChoiceViewHolder.Callbacks): CheckboxChoiceHolder =
            ChoiceViewHolder.view(parent, ChatLayoutIds.checkboxChoiceItem)
                .let { CheckboxChoiceHolder(it, callbacks) }

    }

}
