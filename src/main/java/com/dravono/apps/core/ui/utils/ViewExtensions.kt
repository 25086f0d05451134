package com.dravono.apps.core.ui.utils

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.dravono.apps.android.coreapi.fragment.Address

import android.content.res.ColorStateList
import android.widget.RatingBar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.coloring.AppColoring
import com.dravono.apps.core.ui.widget.ButtonUnderlined

/**
 * attachToRoot is false, so the parent's layout params apply but the caller must add the view
 * itself.
 */
fun ViewGroup.inflate(layoutRes: Int): View = LayoutInflater.from(context).inflate(layoutRes, this, false)

fun SwipeRefreshLayout.applyColoring(coloring: AppColoring) = ColoringUtils.applyColoring(this, coloring)

/** Slides the view down out of sight, then hides it. */
fun View.hideAnimated() {
    // A view that is INVISIBLE or GONE is left untouched.
    if (visibility != View.VISIBLE) return
    // The view slides by its own height. It becomes GONE only if the animation ends normally,
    // because a cancelled animation skips the end action.
    animate().translationY(height.toFloat()).withEndAction { visibility = View.GONE }
}

/** Shows the view and slides it back into place. */
fun View.showAnimated() {
    // Made visible before the slide, so the movement back into place can be seen.
    visibility = View.VISIBLE
    animate().translationY(0f)
}

fun Context.dpToPx(dp: Float): Int = ViewUtils.dpToPx(this, dp)

fun Context.getColorCompat(colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

/** The text with the drawable in front of it. */
fun String.spannable(context: Context, drawableRes: Int): CharSequence {
    // If the drawable cannot be found, the plain text is returned.
    val drawable = ContextCompat.getDrawable(context, drawableRes) ?: return this
    drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
    // The image replaces the first of the two spaces; the second keeps a gap before the text.
    return SpannableStringBuilder("  ").append(this).apply {
        setSpan(ImageSpan(drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

/** The address on one line: place, street, zip code and city, state, country. */
fun Address.toFormattedAddress(): String =
    listOfNotNull(place, street, listOfNotNull(zipCode, city).joinToString(" ").ifBlank { null }, state, country)
        .filter { it.isNotBlank() }
        .joinToString(", ")

fun Context.showToast(message: String, duration: Int) = ViewUtils.showToast(this, message, duration)

/** The refresh spinner takes the app's primary colour. */
fun SwipeRefreshLayout.tintRefreshIndicator(coloring: AppColoring) = setColorSchemeColors(coloring.primaryColor)

/** The stars take the app's secondary colour. */
fun RatingBar.tintStars(coloring: AppColoring) {
    // Uses the secondary colour, whereas ColoringUtils.applyColoring uses the primary.
    progressTintList = ColorStateList.valueOf(coloring.secondaryColor)
}

/** The underlined button's text and line take the colour. */
fun ButtonUnderlined.tintUnderline(color: Int) = setTextColor(color)

/** The colour of the resource, in the context's theme. */
fun color(context: Context, colorRes: Int): Int = ViewUtils.getColor(context, colorRes)

/** The string with its digits written in the digits of the context's locale. */
fun String.localizeDigits(context: Context): String {
    // Only the configuration's first locale is used.
    val zero = java.text.DecimalFormatSymbols.getInstance(context.resources.configuration.locales[0]).zeroDigit
    // Each ASCII digit is offset from the locale's zero digit, so '3' becomes zero + 3. All other
    // characters pass through unchanged.
    return map { if (it in '0'..'9') zero + (it - '0') else it }.joinToString("")
}

/** The number written in the digits of the context's locale. */
fun Int.localizeNumber(context: Context): String = SpannableStringsKt.localizeNumber(this, context)

/** Shows the text, and hides the view when there is none. */
fun android.widget.TextView.bindText(value: String?) {
    text = value
    // Null and empty both hide the view, but blank text such as a single space stays visible.
    visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
}
