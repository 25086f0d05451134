/*
 * Builds the exhibitor carousel's pages from a mutable copy of the exhibitors, so removing a page
 * leaves the list passed in untouched. A page's item id is the hash of its exhibitor's id, and
 * contains matches against that same hash. The page at startIndex gets the hint flag. The factory
 * travels as a Parcelable: writeToParcel stores the current pages and then startIndex, and CREATOR
 * reads them back in that order.
 */
package com.dravono.apps.android.ui.exhibitor

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.dravono.apps.android.ui.exhibitor.details.ExhibitorFragment
import com.dravono.apps.android.ui.exhibitor.details.ExhibitorSimpleInfo
import com.dravono.apps.core.ui.base.carousel.FragmentFactory

/**
 * The pages of the exhibitor carousel: one exhibitor page for each exhibitor, in order. The page
 * the carousel opens on (startIndex) shows the bookmark hint.
 */
class ExhibitorFragmentFactory(
    private val exhibitors: List<ExhibitorSimpleInfo>,
    private val startIndex: Int = 0
) : FragmentFactory, Parcelable {

    private val pages = exhibitors.toMutableList()

    override fun createFragment(position: Int): Fragment {
        // A position outside 0 until getCount() throws IndexOutOfBoundsException.
        val exhibitor = pages[position]
        return ExhibitorFragment.newInstance(
            exhibitor.exhibitorId, exhibitor.eventId, exhibitor.info?.name, exhibitor.info, position == startIndex
        )
    }

    override fun getCount(): Int = pages.size

    override fun getItemId(position: Int): Long = pages[position].id.hashCode().toLong()

    override fun contains(itemId: Long): Boolean = pages.any { it.id.hashCode().toLong() == itemId }

    override fun remove(position: Int) {
        pages.removeAt(position)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(pages)
        parcel.writeInt(startIndex)
    }

    companion object {
        /** Pages of the exhibitors with these ids, whose details each page loads itself. */
        @JvmStatic
        fun fromIds(eventId: String, vararg ids: String): ExhibitorFragmentFactory =
            ExhibitorFragmentFactory(ids.map { ExhibitorSimpleInfo(it, eventId, null) })

        @JvmField
        val CREATOR = object : Parcelable.Creator<ExhibitorFragmentFactory> {
            override fun createFromParcel(parcel: Parcel): ExhibitorFragmentFactory =
                ExhibitorFragmentFactory(parcel.createTypedArrayList(ExhibitorSimpleInfo.CREATOR)!!, parcel.readInt())

            override fun newArray(size: Int): Array<ExhibitorFragmentFactory?> = arrayOfNulls(size)
        }
    }
}
