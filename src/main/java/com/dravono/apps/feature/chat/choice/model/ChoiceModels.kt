package com.dravono.apps.feature.chat.choice.model

/** An answer of a poll: its label and whether it is chosen. */
data class ChoiceOption(val label: String, val checked: Boolean = false)

/** A multiple-choice poll: its answers. */
data class CheckboxChoiceModel(val options: List<ChoiceOption>)

/** A single-choice poll: its answers. */
data class RadioChoiceModel(val options: List<ChoiceOption>)
