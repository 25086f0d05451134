package com.dravono.apps.core.ui.adapter.product

/** A coloured chip with a title and a picture: a product category. */
data class LabeledItem(val id: String, val title: String, val color: Int, val image: String?)
