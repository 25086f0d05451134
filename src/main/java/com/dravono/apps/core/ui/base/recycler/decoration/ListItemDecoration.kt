/*
 * Item decoration that reserves one pixel below each row except the last and fills it with a line
 * in a fixed colour, using the given adapter's count to find the last row.
 */
package com.dravono.apps.core.ui.base.recycler.decoration

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dravono.apps.core.ui.base.recycler.RecyclerAdapter

/** A thin line between the rows of a list, none after the last row. */
class ListItemDecoration(private val adapter: RecyclerAdapter<*, *>) : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply { color = 0x1F000000 }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Positions outside 0 to itemCount - 2, including NO_POSITION, get no gap; with 3 items,
        // rows 0 and 1 get 1 px.
        outRect.bottom = if (position in 0 until adapter.itemCount - 1) 1 else 0
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (parent.getChildAdapterPosition(child) < adapter.itemCount - 1) {
                // The line spans the row's own left and right edges and fills the pixel reserved
                // below it.
                canvas.drawRect(child.left.toFloat(), child.bottom.toFloat(), child.right.toFloat(), child.bottom + 1f, paint)
            }
        }
    }
}
