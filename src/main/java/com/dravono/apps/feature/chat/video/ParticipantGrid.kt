/*
 * Lays out video tiles in a flexbox container, one child view per tile, and reuses children by
 * position. Assigning a new list compares it with the old one: a size change triggers a full
 * relayout posted to the container, while an equal size rebinds only the changed positions in
 * place. Each child keeps an ItemHolder in its tag, which either moves the tile's video view into
 * a card or shows initials, and marks muted audio. attachContainer must run before any call that
 * reaches the lateinit container.
 */
package com.dravono.apps.feature.chat.video

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import app.coloring.AppColoring
import com.google.android.flexbox.FlexboxLayout
import com.opentok.android.VideoUtils
import com.dravono.apps.core.ui.utils.ViewUtils.dpToPx
import com.dravono.apps.core.ui.utils.ViewUtils.getAppColoring
import com.dravono.apps.core.ui.utils.ViewUtils.getThemeColor as getColorAttr
import com.dravono.apps.core.ui.utils.ViewUtils.inflate
import com.dravono.apps.core.ui.utils.SpannableStringsKt.prefixWithImage
import com.dravono.apps.feature.chat.ChatDrawables
import com.dravono.apps.feature.chat.ChatIds
import com.dravono.apps.feature.chat.ChatLayoutIds
import com.dravono.apps.feature.chat.ChatStrings
import com.dravono.apps.feature.chat.ChatThemeAttrs
import timber.log.Timber
import kotlin.math.ceil

class ParticipantGrid {

    private lateinit var container: FlexboxLayout

    /**
     * attachContainer replaces this default. A changed value rebuilds every tile, because holders
     * read the coloring only when they bind.
     */
    var coloring: AppColoring = AppColoring(0, 0, 0)
        set(value) {
            if (value == field) return
            field = value
            relayout()
        }

    var items: List<VideoTile> = emptyList()
        set(value) {
            // The diff runs before the field is assigned, so it can still see the old list. The
            // posted relayout reads items later, when the field already holds the new list.
            diffItems(field, value)
            field = value
        }

    val itemCount: Int get() = items.size

    private fun diffItems(oldItems: List<VideoTile>, newItems: List<VideoTile>) {
        if (oldItems.size != newItems.size) {
            relayout()
            return
        }

        newItems.forEachIndexed { i, tile ->
            if (!tile.isSameAs(oldItems[i])) {
                val view = container.getChildAt(i)
                // If there is no child at this position, or the child has no holder yet, the view
                // is built from scratch instead of rebound.
                val holder = (view?.tag as? ItemHolder) ?: run {
                    createItemView(i, tile)
                    return@forEachIndexed
                }
                holder.bind(i, tile, coloring)
            }
        }
    }

    private fun createItemView(position: Int, tile: VideoTile) {
        Timber.d("Creating view at position: $position, $tile")

        val view = container.getChildAt(position) ?: inflate(container, ChatLayoutIds.item_video_stream, false).also {
            container.addView(it, position)
        }

        // Column count follows tile count. For example, 5 tiles give 2 columns and 3 rows, and 7
        // tiles give 3 columns and 3 rows.
        val columns = when {
            itemCount <= 2 -> 1
            itemCount > 6 -> 3
            else -> 2
        }
        val rows = ceil(itemCount.toFloat() / columns.toFloat()).toInt()
        // Container height is 0 before the container is measured, which is why relayout posts this
        // work.
        val rowHeight = (container.height.toDouble() / rows).toInt()

        // A tile is never wider than the row is high.
        val maxWeight = (1f / columns.toFloat()).run {
            // Worked example: width 1000, height 900 and 4 tiles give 2 columns, 2 rows and a
            // rowHeight of 450. Since 1000 × 0.5 = 500 is more than 450, the basis becomes 0.45.
            if (container.width * this > rowHeight) (rowHeight.toFloat() / container.width) else this
        }

        // A single tile fills the container edge to edge. Several tiles get a 4dp gap.
        val padding = if (itemCount > 1) dpToPx(getContext(), 4f) else 0
        view.setPadding(padding, padding, padding, padding)

        view.layoutParams = (view.layoutParams as FlexboxLayout.LayoutParams).apply {
            flexBasisPercent = maxWeight
        }

        // A reused child keeps its existing holder, so its views are looked up only once.
        val holder = (view.tag as? ItemHolder) ?: ItemHolder(view)
        view.tag = holder
        holder.bind(position, tile, coloring)
    }

    private fun getContext(): Context = container.context

    fun attachContainer(container: FlexboxLayout) {
        this.container = container
        coloring = getAppColoring(getContext())
    }

    fun clearViews() {
        container.removeAllViews()
        relayout()
    }

    fun relayout() {
        // Posting defers the rebuild until the container has measured dimensions. The list is read
        // when the posted block runs, not when it is posted.
        container.post {
            items.forEachIndexed { i, tile -> createItemView(i, tile) }

            // Children beyond the current list are left over from a longer list. They are trimmed
            // only after every position has been filled.
            val extraChildCount = container.childCount - items.size
            if (extraChildCount > 0) {
                container.removeViews(items.size, extraChildCount)
            }
        }
    }

    /**
     * Caches the views of one tile. Each lookup uses !!, so the layout must contain all four ids.
     */
    private class ItemHolder(view: View) {

        private val root: ConstraintLayout = view.findViewById(ChatIds.container)!!
        private val card: CardView = view.findViewById(ChatIds.videoCard)!!
        private val nameView: TextView = view.findViewById(ChatIds.name)!!
        private val initialsView: TextView = view.findViewById(ChatIds.initials)!!
        private val context: Context = view.context

        init {
            initialsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        }

        fun bind(position: Int, tile: VideoTile, coloring: AppColoring) {
            Timber.d("Binding item at index $position, $tile")

            if (tile.isVideoEnabled) {
                // The tile's view is moved only when it is not already the card's first child. It
                // is detached from any previous parent first, because a view can have only one
                // parent.
                if (card.getChildAt(0) != tile.view) {
                    card.removeAllViews()
                    (tile.view.parent as? ViewGroup)?.removeView(tile.view)
                    card.addView(tile.view)
                }

                // Posted so that root has been measured. Only subscriber streams are asked for a
                // resolution matching the tile's size.
                root.post {
                    (tile as? SubscriberVideo)?.subscriber?.run {
                        setPreferredResolution(VideoUtils.Size(root.width, root.height))
                    }
                }
            } else {
                card.setCardBackgroundColor(coloring.primaryColor)
                card.removeAllViews()
            }

            initialsView.visibility = if (tile.isVideoEnabled) GONE else VISIBLE
            // Example: "Ana Lee" becomes "AL". Repeated spaces produce empty parts, which
            // firstOrNull drops.
            initialsView.text = tile.name
                .split(" ")
                .mapNotNull { it.firstOrNull() }
                .joinToString("")

            // The local publisher's tile shows the "you" string instead of its name.
            nameView.text = if (tile !is PublisherVideo) {
                tile.name
            } else {
                context.getString(ChatStrings.you)
            }

            // Muted audio prefixes the label with a mic-off icon, tinted from a theme attribute.
            if (!tile.isAudioEnabled) {
                nameView.text = prefixWithImage(
                    nameView.text.toString(),
                    context,
                    ChatDrawables.ic_mic_off,
                    getColorAttr(context, ChatThemeAttrs.mutedIconColor),
                    " "
                )
            }
        }
    }
}
