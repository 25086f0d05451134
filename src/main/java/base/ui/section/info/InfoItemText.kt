package base.ui.section.info

import android.content.Intent

/** A line of contact details: its icon, its text and what a tap on it opens. */
data class InfoItemText(val iconRes: Int, val text: String, val intent: Intent? = null)
