package com.dravono.apps.core.ui.utils

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.coloring.AppColoring

fun SwipeRefreshLayout.applyColoring(coloring: AppColoring) = ColoringUtils.applyColoring(this, coloring)

/** Slides the view down out of sight, then hides it. */
fun View.hideAnimated() {
    if (visibility != View.VISIBLE) return
    animate().translationY(height.toFloat()).withEndAction { visibility = View.GONE }
}

/** Shows the view and slides it back into place. */
fun View.showAnimated() {
    visibility = View.VISIBLE
    animate().translationY(0f)
}
