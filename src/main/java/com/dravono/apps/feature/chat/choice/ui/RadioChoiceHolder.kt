/*
 * Shows a single-select option list as tinted radio buttons, rebuilding every button on each bind
 * and reporting a selection through callbacks.onItemChanged. bind detaches the group listener,
 * replaces all children and clears any check before attaching a new listener, so rebuilding never
 * fires a selection. Each button's id is its option index, which selectOption uses to mark the
 * matching option checked in a copied model.
 */
package com.dravono.apps.feature.chat.choice.ui

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.graphics.ColorUtils
import app.coloring.AppColoring
import com.dravono.apps.core.ui.utils.contextOf
import com.dravono.apps.core.ui.utils.inflate
import com.dravono.apps.core.ui.utils.resolveColor
import com.dravono.apps.feature.chat.ChatIds
import com.dravono.apps.feature.chat.ChatLayoutIds
import com.dravono.apps.feature.chat.ChatThemeAttrs
import com.dravono.apps.feature.chat.choice.model.ChoiceOption
import com.dravono.apps.feature.chat.choice.model.RadioChoiceModel

internal class RadioChoiceHolder private constructor(
    view: View,
    callbacks: ChoiceViewHolder.Callbacks,
) : ChoiceViewHolder<RadioChoiceModel>(view, callbacks) {

    private val uncheckedTint = resolveColor(
        contextOf(),
        ChatThemeAttrs.optionBackgroundColor,
    )
    private val radioGroup = view.findViewById<RadioGroup>(ChatIds.radioGroup)!!

    override fun bind(item: RadioChoiceModel, coloring: AppColoring) {
        super.bindBase(item, coloring)

        // Detached first so that removing views and clearing the check don't report a selection
        // against the previous item.
        radioGroup.setOnCheckedChangeListener(null)
        radioGroup.removeAllViews()

        item.options.forEachIndexed { index, option ->
            bindOption(option, index, coloring)
        }

        // Starts with nothing checked whatever option.checked says; no listener is attached yet,
        // so nothing reacts to the cleared check.
        radioGroup.clearCheck()
        radioGroup.setOnCheckedChangeListener { _, checkedId ->
            selectOption(item, checkedId)
        }
    }

    private fun bindOption(
        option: ChoiceOption,
        index: Int,
        coloring: AppColoring,
    ) {
        val radioButton = radioGroup.inflate(
            ChatLayoutIds.radioOption,
        ) as RadioButton

        radioButton.text = option.label
        // The button id doubles as the option index for the checked-change callback.
        radioButton.id = index

        // The empty last set matches every state, so it is the fallback for unchecked buttons;
        // order matters because the first match wins.
        val states = arrayOf(
            intArrayOf(
                android.R.attr.state_checked,
                android.R.attr.state_pressed,
            ),
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_pressed),
            intArrayOf(),
        )

        val backgroundTints = intArrayOf(
            ColorUtils.blendARGB(
                coloring.secondaryColor,
                resolveColor(contextOf(), ChatThemeAttrs.chatBackgroundColor),
                0.84f,
            ),
            ColorUtils.blendARGB(
                coloring.secondaryColor,
                resolveColor(contextOf(), ChatThemeAttrs.chatBackgroundColor),
                0.84f
            ),
            ColorUtils.blendARGB(
                coloring.secondaryColor,
                resolveColor(contextOf(), ChatThemeAttrs.chatBackgroundColor),
                0.94f
            ),
            uncheckedTint,
        )
        radioButton.backgroundTintList = ColorStateList(states, backgroundTints)

        // Unlike the checkbox holder, a pressed but unchecked button already takes the accent
        // color.
        val tints = intArrayOf(
            coloring.secondaryColor,
            coloring.secondaryColor,
            coloring.secondaryColor,
            radioButton.currentTextColor,
        )
        radioButton.buttonTintList = ColorStateList(states, tints)

        radioGroup.addView(radioButton)
    }

    private fun selectOption(item: RadioChoiceModel, index: Int) {
        // With checkedId 2, only the third option is set checked; every other option keeps its
        // existing flag.
        val updatedOptions = item.options.mapIndexed { i, option ->
            if (i == index) option.copy(checked = true) else option
        }
        callbacks.onItemChanged(item.copy(options = updatedOptions))
    }

    companion object Factory {

        fun create(parent: ViewGroup, callbacks: ChoiceViewHolder.Callbacks): RadioChoiceHolder =
            ChoiceViewHolder.view(parent, ChatLayoutIds.radioChoiceItem)
                .let { RadioChoiceHolder(it, callbacks) }

    }

}
