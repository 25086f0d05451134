package com.dravono.apps.core.ui.base.carousel

import app.coloring.AppColoring
import com.dravono.apps.analytics.AnalyticsTracker
import com.dravono.apps.core.ui.base.BaseFragment
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.base.ViewState
import com.dravono.apps.data.SessionManager
import javax.inject.Inject

/**
 * A page of a carousel (an exhibitor, a product): a screen of its own with the app's colours,
 * the session, the analytics tracker and the hooks the carousel calls while the user swipes.
 */
abstract class BaseCarouselFragment<S : ViewState, VM : BaseViewModel<S>> : BaseFragment<S, VM>() {

    /**
     * lateinit: reading it before injection on attach throws.
     */
    @Inject
    lateinit var sessionManager: SessionManager

    @Inject
    lateinit var tracker: AnalyticsTracker

    /** The colours the page is drawn in. */
    class ColoringState(val coloring: AppColoring)

    /**
     * A snapshot taken at call time; it does not follow later colouring changes.
     */
    fun coloringState(): ColoringState = ColoringState(coloringManager.currentColoring)

    /**
     * Read from the session on each access, so it follows sign-in and sign-out.
     */
    val isGuest: Boolean get() = sessionManager.isInGuestMode

    /** The app keeps no demo session (the login's demo flag is not stored), so no user is one. */
    val isDemoUser: Boolean get() = false

    /** Told of each vertical scroll of the page, with its distance. */
    var scrollListener: ((Int) -> Unit)? = null

    /** Whether the page is loading; pages that show a loading state answer it. */
    open fun isLoading(): Boolean = false

    abstract fun getRecyclerHeight(): Int

    /** Whether the page's header is scrolled out of sight. */
    open fun isHeaderScrolledPast(): Boolean = false

    /** The page's video came into sight (true) or left it. */
    open fun onVideoVisibilityChanged(videoVisible: Boolean) {}

    open fun scrollListToTop() {}

    abstract fun getTitle(): String

    /** The page's view model was cleared. */
    open fun onViewModelCleared() {}

    abstract fun renderState(state: S)

    override fun render(state: S) {
        // All rendering goes through renderState, which each page must provide.
        renderState(state)
    }

    override fun applyColoring(coloring: AppColoring) {
        super.applyColoring(coloring)
    }
}
