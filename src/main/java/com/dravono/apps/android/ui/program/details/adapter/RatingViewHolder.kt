/*
 * Binds a RatingSection to a star bar, an optional comment and a send button. Each bind sets the
 * bar from the row, with no rating giving zero stars, and hides the comment when it is null. Send
 * reads the bar when it is clicked, so it sends the stars the user picked after binding.
 */
package com.dravono.apps.android.ui.program.details.adapter

import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.RatingBar
import app.coloring.AppColoring
import com.dravono.apps.android.sparkchange.R
import com.dravono.apps.android.ui.program.details.ProgramSection
import com.dravono.apps.android.ui.program.details.RatingSection
import com.dravono.apps.core.ui.base.recycler.BaseViewHolder

/**
 * The rating card of a session the user attended: the stars (and comment) given so far; the
 * stars are sent with "send".
 */
class RatingViewHolder(view: View, private val callbacks: Callbacks) : BaseViewHolder<ProgramSection>(view) {

    interface Callbacks {
        fun onRateClicked(grade: Int)
    }

    private val ratingBar: RatingBar = view.requireViewById(R.id.ratingBar)
    private val comment: TextView = view.requireViewById(R.id.ratingComment)
    private val send: Button = view.requireViewById(R.id.ratingSend)

    override fun bind(item: ProgramSection, coloring: AppColoring) {
        super.bind(item, coloring)
        // Throws ClassCastException for any other row; the adapter only gives this holder RATING
        // rows.
        val rating = item as RatingSection
        ratingBar.rating = rating.rating ?: 0f
        comment.text = rating.comment
        comment.visibility = if (rating.comment == null) View.GONE else View.VISIBLE
        // The listener is replaced on each bind, so a recycled holder does not keep an earlier
        // row's listener.
        send.setOnClickListener {
            // toInt drops the fraction: 3.5 stars sends 3, while 0.5 gives 0, which is not sent,
            // so a grade of zero never reaches the callback.
            val grade = ratingBar.rating.toInt()
            if (grade > 0) callbacks.onRateClicked(grade)
        }
    }
}
