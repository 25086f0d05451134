package com.dravono.apps.android.ui.program.details.adapter

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RatingBar
import app.coloring.AppColoring
import com.dravono.apps.android.sparkchange.R
import com.dravono.apps.android.ui.program.details.ProgramSection
import com.dravono.apps.android.ui.program.details.RatingSection
import com.dravono.apps.core.ui.base.recycler.BaseViewHolder

/**
 * The rating card of a session the user attended: the stars and comment given so far, sent
 * again with "send".
 */
class RatingViewHolder(view: View, private val callbacks: Callbacks) : BaseViewHolder<ProgramSection>(view) {

    interface Callbacks {
        fun onRateClicked(grade: Int, comment: String?)
    }

    private val ratingBar: RatingBar = view.requireViewById(R.id.ratingBar)
    private val comment: EditText = view.requireViewById(R.id.ratingComment)
    private val send: Button = view.requireViewById(R.id.ratingSend)

    override fun bind(item: ProgramSection, coloring: AppColoring) {
        super.bind(item, coloring)
        val rating = item as RatingSection
        ratingBar.rating = rating.rating ?: 0f
        comment.setText(rating.comment)
        send.setOnClickListener {
            val grade = ratingBar.rating.toInt()
            if (grade > 0) callbacks.onRateClicked(grade, comment.text.toString().takeIf { it.isNotBlank() })
        }
    }
}
