package com.dravono.apps.core.ui.utils

import android.content.Context
import android.content.res.ColorStateList
import android.widget.RatingBar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.coloring.AppColoring

fun Context.dpToPx(dp: Float): Int = ViewUtils.dpToPx(this, dp)

fun Context.showToast(message: String, duration: Int) = ViewUtils.showToast(this, message, duration)

/** The refresh spinner takes the app's primary colour. */
fun SwipeRefreshLayout.tintRefreshIndicator(coloring: AppColoring) = setColorSchemeColors(coloring.primaryColor)

/** The stars take the app's secondary colour. */
fun RatingBar.tintStars(coloring: AppColoring) {
    progressTintList = ColorStateList.valueOf(coloring.secondaryColor)
}
