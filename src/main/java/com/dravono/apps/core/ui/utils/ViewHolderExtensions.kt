package com.dravono.apps.core.ui.utils

import android.content.Context
import android.util.TypedValue
import androidx.recyclerview.widget.RecyclerView

/** The context of the holder's view. */
fun RecyclerView.ViewHolder.contextOf(): Context = itemView.context

/** The context of the holder's view, as a property. */
val RecyclerView.ViewHolder.context: Context get() = itemView.context

/** The colour the context's theme gives the attribute (0 when the theme sets none). */
fun resolveColor(context: Context, attr: Int): Int =
    TypedValue().also { context.theme.resolveAttribute(attr, it, true) }.data
