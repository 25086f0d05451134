/*
 * Hosts the My Visit tabs of one event, each tab showing a fragment for that event. The tab list
 * comes from an optional MyVisitsConfig extra, falls back to the schedule alone and is kept to the
 * SHOWN set. onCreate adds one TabLayout tab per entry, tagged with its type, plus a listener
 * whose selections call show, which swaps the matching fragment into the content area. The
 * starting tab is selected only on a first creation, and that selection is what puts the first
 * fragment in place.
 */
package com.dravono.apps.android.ui.myvisit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.dravono.apps.android.sparkchange.R
import com.dravono.apps.android.ui.myvisit.bookmarkedexhibitors.BookmarkedExhibitorsFragment
import com.dravono.apps.android.ui.myvisit.myconnections.MyConnectionsFragment
import com.dravono.apps.android.ui.myvisit.products.BookmarkedProductsFragment
import com.dravono.apps.android.ui.myvisit.schedule.MyVisitScheduleFragment
import com.dravono.apps.core.data.db.room.model.event.MyVisitTabType
import com.dravono.apps.core.ui.base.BaseActivity
import com.dravono.apps.core.ui.base.DefaultViewModel
import com.dravono.apps.core.ui.base.ViewState
import com.google.android.material.tabs.TabLayout

/**
 * My Visit at an event: the tabs the event's My Visit view configures, in its order, opening on the
 * given one.
 */
class MyVisitsActivity : BaseActivity<ViewState, DefaultViewModel>() {
    /**
     * Throws when the intent has no event id; createIntent always puts one in.
     */
    private val eventId get() = intent.getStringExtra(EXTRA_EVENT_ID)!!
    private val eventName get() = intent.getStringExtra(EXTRA_EVENT_NAME).orEmpty()
    private val color get() = intent.getIntExtra(EXTRA_COLOR, 0)

    /** The configured tabs this build shows. */
    private val tabs: List<MyVisitTabType> by lazy {
        // Config order is kept, duplicates are not removed, and types outside SHOWN are dropped. A
        // config holding none of SHOWN leaves the list empty.
        val config = intent.getSerializableExtra(EXTRA_CONFIG) as MyVisitsConfig?
        (config?.tabs ?: listOf(MyVisitTabType.SCHEDULE)).filter { it in SHOWN }
    }

    override fun getToolbar(): Toolbar? = findViewById(R.id.toolbarView)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_visits)
        getToolbar()?.title = intent.getStringExtra(EXTRA_TITLE)
        getToolbar()?.setBackgroundColor(color)
        val tabLayout = findViewById<TabLayout>(R.id.tabLayout)!!
        // Tabs are added unselected (false), so no selection event fires before the listener below
        // is registered.
        tabs.forEach { tabLayout.addTab(tabLayout.newTab().setText(titleOf(it)).setTag(it), false) }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = show(tab.tag as MyVisitTabType)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // The index used is the requested tab's index in tabs, or 0 when that tab is absent or
        // null, since indexOf gives -1. For example, with tabs [EXHIBITORS, SCHEDULE], SCHEDULE
        // selects index 1, while PRODUCTS falls back to index 0, which is EXHIBITORS. With no
        // tabs, getTabAt gives null and nothing is shown. After recreation nothing is selected
        // here, which leaves the fragment restored by the fragment manager in place.
        val first = intent.getSerializableExtra(EXTRA_TAB) as MyVisitTabType?
        if (savedInstanceState == null) tabLayout.getTabAt(tabs.indexOf(first).coerceAtLeast(0))?.select()
    }

    private fun show(tab: MyVisitTabType) {
        // The else branch covers SCHEDULE, the only tab whose fragment also gets the event name
        // and color.
        val fragment: Fragment = when (tab) {
            MyVisitTabType.EXHIBITORS -> BookmarkedExhibitorsFragment.newInstance(eventId)
            MyVisitTabType.PRODUCTS -> BookmarkedProductsFragment.newInstance(eventId)
            MyVisitTabType.CONNECTIONS -> MyConnectionsFragment.newInstance(eventId)
            else -> MyVisitScheduleFragment.newInstance(eventId, eventName, color)
        }
        // commitNow replaces the content synchronously, so each selection leaves one tab fragment
        // in the container.
        supportFragmentManager.beginTransaction().replace(R.id.tabContent, fragment).commitNow()
    }

    private fun titleOf(tab: MyVisitTabType): Int = when (tab) {
        MyVisitTabType.SCHEDULE -> R.string.my_visit_tab_schedule
        MyVisitTabType.EXHIBITORS -> R.string.my_visit_tab_exhibitors
        MyVisitTabType.PRODUCTS -> R.string.my_visit_tab_products
        MyVisitTabType.CONNECTIONS -> R.string.my_visit_tab_connections
    }

    companion object {
        private const val EXTRA_EVENT_ID = "event_id"
        private const val EXTRA_EVENT_NAME = "event_name"
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_TAB = "tab"
        private const val EXTRA_COLOR = "color"
        private const val EXTRA_CONFIG = "config"

        /** The tabs whose screens are in the build. */
        private val SHOWN = setOf(MyVisitTabType.SCHEDULE, MyVisitTabType.EXHIBITORS, MyVisitTabType.PRODUCTS, MyVisitTabType.CONNECTIONS)

        @JvmStatic
        fun createIntent(context: Context, eventId: String, eventName: String, title: String, tab: MyVisitTabType, color: Int,
                         config: MyVisitsConfig? = null): Intent =
            Intent(context, MyVisitsActivity::class.java)
                .putExtra(EXTRA_EVENT_ID, eventId)
                .putExtra(EXTRA_EVENT_NAME, eventName)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_TAB, tab)
                .putExtra(EXTRA_COLOR, color)
                .putExtra(EXTRA_CONFIG, config)
    }
}
