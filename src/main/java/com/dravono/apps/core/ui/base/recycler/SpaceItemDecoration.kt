/*
 * Item decoration giving every row the same top and bottom offsets, converted from dp to pixels
 * once at construction.
 */
package com.dravono.apps.core.ui.base.recycler

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dravono.apps.core.ui.utils.ViewUtils

/** Leaves top dp above and bottom dp below each row. */
class SpaceItemDecoration(context: Context, top: Float, bottom: Float = 0f) : RecyclerView.ItemDecoration() {
    private val topPx = ViewUtils.dpToPx(context, top)
    private val bottomPx = ViewUtils.dpToPx(context, bottom)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Every row gets both offsets, so two neighbouring rows are separated by bottom plus top.
        outRect.set(0, topPx, 0, bottomPx)
    }
}
