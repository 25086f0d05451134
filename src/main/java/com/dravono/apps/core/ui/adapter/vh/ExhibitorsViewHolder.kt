/*
 * Binds one section item into a header, a nested RecyclerView of exhibitor entries and a "see all"
 * button. The factory inflates the section layout and hands over one listener, which serves both
 * as the nested adapter's callbacks and as the receiver of see-all clicks. The nested adapter and
 * its layout manager are built once per holder in init, and each bind pushes the section's
 * entries, count and coloring into them.
 */
package com.dravono.apps.core.ui.adapter.vh

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.coloring.AppColoring
import com.dravono.apps.core.ui.adapter.exhibitor.ExhibitorAdapter
import com.dravono.apps.core.ui.adapter.exhibitor.ExhibitorItem
import com.dravono.apps.core.ui.adapter.exhibitor.ExhibitorsLayoutManager
import com.dravono.apps.core.ui.base.recycler.BaseViewHolder
import com.dravono.apps.core.ui.utils.ColoringUtils
import com.dravono.apps.core.ui.utils.bindText
import com.dravono.apps.core.ui.utils.context
import com.dravono.apps.core.ui.utils.inflate
import com.dravono.apps.core.ui.utils.localizeNumber
import com.dravono.apps.core.ui.widget.ButtonUnderlined
import com.dravono.apps.core.R.id as IdRes
import com.dravono.apps.core.R.layout as LayoutIds
import com.dravono.apps.core.R.string as StringIds

class ExhibitorsViewHolder private constructor(
    view: View,
    private val listener: SeeAllListener,
    showImages: Boolean,
    showDetails: Boolean
) : BaseViewHolder<ExhibitorsSection>(view) {

    interface SeeAllListener : ExhibitorAdapter.Callbacks {
        fun onSeeAllClicked(item: ExhibitorsSection)
    }

    companion object Factory {

        /**
         * showImages and showDetails default to false and stay fixed for the holder's lifetime,
         * because they are read only when the nested adapter is constructed.
         */
        fun createViewHolder(parent: ViewGroup, callbacks: SeeAllListener, showImages: Boolean = false, showDetails: Boolean = false) =
                ExhibitorsViewHolder(parent.inflate(LayoutIds.item_exhibitors_section), callbacks, showImages, showDetails)
    }

    /**
     * One adapter per holder, reused across binds; each bind replaces its items rather than
     * creating a new adapter.
     */
    private val adapter : ExhibitorAdapter = ExhibitorAdapter(listener, showImages, false, showDetails)
    private val recyclerView = itemView.findViewById<RecyclerView>(IdRes.recyclerView)!!
    private val header  = itemView.findViewById<TextView>(IdRes.header)!!
    private val seeAllButton  = itemView.findViewById<ButtonUnderlined>(IdRes.seeAllButton)!!

    init {
        recyclerView.layoutManager = ExhibitorsLayoutManager(context, adapter)
        recyclerView.adapter = adapter
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    @SuppressLint("SetTextI18n")
    override fun bind(item: ExhibitorsSection, coloring: AppColoring) {
        super.bind(item, coloring)
        header.bindText(item.title)

        adapter.setItems(item.exhibitors)
        // Only ExhibitorItem entries are counted, so other entry types never hide the button. For
        // example, totalCount 12 with 5 ExhibitorItem entries among 6 shows the button.
        val exhibitorsCount = item.exhibitors.filterIsInstance<ExhibitorItem>().size

        seeAllButton.visibility = if (item.totalCount > exhibitorsCount) View.VISIBLE else View.GONE
        // The label is concatenated by hand, which is why SetTextI18n is suppressed; the count is
        // localized, e.g. "(12)".
        seeAllButton.text = "${context.getString(StringIds.see_all)} (${item.totalCount.localizeNumber(context)})"
        // Set again on every bind so a recycled holder reports the section it currently shows.
        seeAllButton.setOnClickListener { listener.onSeeAllClicked(item) }

        adapter.applyColoring(coloring)
        ColoringUtils.applyColor(seeAllButton, coloring.secondaryColor)
    }
}
