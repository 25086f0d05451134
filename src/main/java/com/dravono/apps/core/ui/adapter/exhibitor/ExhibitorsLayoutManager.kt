package com.dravono.apps.core.ui.adapter.exhibitor

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * The layout of an exhibitors card's list (ExhibitorsViewHolder): the adapter's rows one under
 * another.
 */
class ExhibitorsLayoutManager(context: Context, @Suppress("UNUSED_PARAMETER") adapter: ExhibitorAdapter) :
    LinearLayoutManager(context)
