/*
 * Keeps a bottom navigation bar and a NavController in step, and sends tab taps to a remembered
 * event when one is selected. init stores the bar, the controller and the redirect tabs, then
 * registers the listeners. Each tab tap first navigates to its tab and then calls
 * redirectIfNeeded, which may add the event details screen or the suggested events list.
 * onBackPressed sends the user from a redirect tab back to the selected event, and
 * onDestinationChanged checks the menu items that match each new destination.
 */
package com.dravono.apps.android.ui.main

import android.os.Bundle
import android.view.MenuItem
import androidx.annotation.IdRes
import androidx.annotation.Keep
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavOptions
import androidx.navigation.ui.AppBarConfiguration
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.dravono.apps.android.sparkchange.R
import com.dravono.apps.android.ui.home.event.EventFragmentArgs
import com.dravono.apps.android.ui.home.general.model.EventGroupType
import com.dravono.apps.android.ui.home.list.EventListFragmentArgs
import com.dravono.apps.core.data.AccessRepository
import com.dravono.apps.core.data.PreferencesManager
import java.lang.ref.WeakReference

@Keep
class BottomBarNavigator(
        private val preferencesManager: PreferencesManager,
        private val accessRepository: AccessRepository,
        private val navCommunicator: MainNavigator
) : NavController.OnDestinationChangedListener {

    /**
     * When true, opening event details also pops generalFragment inclusively, so Back does not
     * return to it.
     */
    var disableEventList = false
    /**
     * Set by init from the top-level destinations, minus generalFragment and eventFragment;
     * onBackPressed redirects only from these.
     */
    private var redirectTabs: List<Int> = emptyList()
    /**
     * Held weakly so the navigator does not keep the view alive; once the reference is cleared,
     * onDestinationChanged unregisters this listener.
     */
    private lateinit var navBarRef: WeakReference<BottomNavigationView>
    /**
     * Set in init; navigation before init throws UninitializedPropertyAccessException.
     */
    private lateinit var navController: NavController

    /**
     * Climbs parent graphs until one has destId or none is left, so a tab whose id is a nested
     * graph's id matches every screen inside it; a null destination gives false.
     */
    private fun matchDestination(destination: NavDestination?, @IdRes destId: Int): Boolean {
        var currentDestination = destination
        while (currentDestination?.id != destId && currentDestination?.parent != null) {
            currentDestination = currentDestination.parent
        }
        return currentDestination != null && currentDestination.id == destId
    }

    /**
     * Descends through each nested graph's start destination to the first node that is not a
     * graph; a start id missing from its graph throws NullPointerException.
     */
    private fun findStartDestination(graph: NavGraph): NavDestination {
        var startDestination: NavDestination = graph
        while (startDestination is NavGraph) {
            startDestination =
                    startDestination.findNode(startDestination.startDestination)
                            ?: throw NullPointerException()
        }
        return startDestination
    }

    private fun getNavBar(): BottomNavigationView? = navBarRef.get()

    /**
     * Marking the event open on navCommunicator stops redirectIfNeeded from redirecting again.
     */
    private fun navigateToEventDetails(selectedEvent: String) {
        val args = EventFragmentArgs.EventFragmentArgsBuilder().apply {
            setEventId(selectedEvent)
        }.build().toBundle()
        val options = NavOptions.Builder()
        if (disableEventList) {
            options.setPopUpTo(R.id.generalFragment, true)
        }
        navController.navigate(R.id.eventFragment, args, options.build())
        navCommunicator.setEventOpen(true)
    }

    private fun navigateToSuggestedEvents() {
        val eventListArgs = EventListFragmentArgs.Builder(EventGroupType.SUGGESTED).build()
        val options = NavOptions.Builder()
                .setPopUpTo(R.id.generalFragment, true)
        navController.navigate(R.id.eventListFragment, eventListArgs.toBundle(), options.build())
    }

    /**
     * Navigates single-top with the default animations and pops back to the start destination
     * while keeping it. Returns false when navigate throws IllegalArgumentException, and the
     * item-selected listener passes that on to the bar.
     */
    private fun onNavDestinationSelected(item: Int, args: Bundle? = null): Boolean {
        val builder = NavOptions.Builder().setLaunchSingleTop(true)
                .setEnterAnim(R.anim.nav_default_enter_anim)
                .setExitAnim(R.anim.nav_default_exit_anim)
                .setPopEnterAnim(R.anim.nav_default_pop_enter_anim)
                .setPopExitAnim(R.anim.nav_default_pop_exit_anim)
                .setPopUpTo(findStartDestination(navController.graph).id, false)
        try {
            val graph = navController.graph
            builder.setPopUpTo(findStartDestination(graph).id, false)
        } catch (e: IllegalArgumentException) {
            // keep the pop-up destination set above
        }
        val options = builder.build()
        return try {
            navController.navigate(item, args, options)
            true
        } catch (e: IllegalArgumentException) {
            false
        }
    }

    /**
     * A redirect needs a fresh tap, a stored event id and no open event. Example: tapping a tab
     * with event e1 stored, no event open and full access opens details for e1. In suggested-only
     * mode the suggested list always opens, and details open on top only when redirecting.
     */
    private fun redirectIfNeeded(item: Int, isReselected: Boolean) {
        val currentDestination = navController.currentDestination?.id
        // Read after the tap's own navigation, so landing on one of these four destinations skips
        // every redirect.
        if (currentDestination != null && currentDestination in listOf(R.id.meFragment,
                        R.id.chatListFragment,
                        R.id.notificationsFragment,
                        R.id.nav_custom)) {
            // no redirect for these destinations
            return
        }
        val selectedEventId = preferencesManager.getSelectedEventId()
        val shouldRedirect = !isReselected && selectedEventId != null && !navCommunicator.isEventOpen()
        if (accessRepository.isSuggestedEventsOnly()) {
            navigateToSuggestedEvents()
            if (!shouldRedirect) {
                return
            }
        } else if (!shouldRedirect) {
            if (currentDestination != R.id.generalFragment) {
                onNavDestinationSelected(item)
            }
            return
        }
        // Reached only when shouldRedirect is true, which requires a non-null selectedEventId.
        navigateToEventDetails(selectedEventId!!)
    }

    /**
     * Must run before any other method; the destination listener is added last, after the optional
     * redirect to the nav_event tab.
     */
    fun init(
            bottomNavView: BottomNavigationView,
            navController: NavController,
            config: AppBarConfiguration,
            openEventIfSelected: Boolean
    ) {
        this.navBarRef = WeakReference(bottomNavView)
        this.navController = navController
        this.redirectTabs = config.topLevelDestinations.filter {
            it != R.id.generalFragment && it != R.id.eventFragment
        }
        if (openEventIfSelected) {
            redirectIfNeeded(R.id.nav_event, false)
        }
        bottomNavView.setOnNavigationItemSelectedListener(object : BottomNavigationView.OnNavigationItemSelectedListener {
            override fun onNavigationItemSelected(item: MenuItem): Boolean {
                // Navigating first lets redirectIfNeeded see the tapped tab as the current
                // destination.
                val value = onNavDestinationSelected(item.itemId)
                redirectIfNeeded(item.itemId, false)
                return value
            }
        })
        bottomNavView.setOnNavigationItemReselectedListener(object : BottomNavigationView.OnNavigationItemReselectedListener {
            override fun onNavigationItemReselected(item: MenuItem) {
                redirectIfNeeded(item.itemId, true)
            }
        })
        navController.addOnDestinationChangedListener(this)
    }

    /**
     * Returns true when it handled Back by switching to the nav_event tab and reopening the stored
     * event; false leaves Back to the caller, as does a missing current destination.
     */
    fun onBackPressed(): Boolean {

        val selectedEventId = preferencesManager.getSelectedEventId()
        if (selectedEventId != null) {
            val currentDestination = navController.currentDestination?.id ?: return false
            if (redirectTabs.contains(currentDestination)) {
                onNavDestinationSelected(R.id.nav_event)
                navigateToEventDetails(selectedEventId)
                return true
            }
        }
        return false
    }

    override fun onDestinationChanged(
            controller: NavController,
            destination: NavDestination,
            arguments: Bundle?
    ) {
        val bottomBar = getNavBar()
        if (bottomBar == null) {
            // With the view gone, the listener removes itself instead of running on every later
            // change.
            controller.removeOnDestinationChangedListener(this)
            return
        }
        val menu = bottomBar.menu
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            if (matchDestination(destination, item.itemId)) {
                item.isChecked = true
            }
        }
    }
}
