package com.dravono.apps.core.ui.base.carousel

import com.dravono.apps.core.ui.base.BaseFragment
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.base.ViewState

/**
 * A page of a carousel: renders its view model's states, tells the carousel how it scrolls, and
 * learns when it becomes the page shown (the resumed page of the carousel's pager).
 */
abstract class CarouselBase<S : ViewState, VM : BaseViewModel<S>> : BaseFragment<S, VM>() {

    /** Called with each vertical scroll step of the page's content. */
    var scrollCallback: ((Int) -> Unit)? = null

    abstract fun newViewModel(): VM

    /**
     * Kotlin's type makes this non-null, so requireViewModel's assertion holds for Kotlin pages.
     */
    override fun createViewModel(): VM = newViewModel()

    /**
     * Creates the view model on first access, like getViewModel.
     */
    fun requireViewModel(): VM = viewModel!!

    abstract fun renderState(state: S)

    override fun render(state: S) = renderState(state)

    abstract fun carouselTitle(): String

    abstract fun contentHeight(): Int

    abstract fun isHeaderVisible(): Boolean

    open fun scrollToTop() {}

    open fun onCarouselVisibilityChanged(visible: Boolean) {}

    open fun isOwnProfile(): Boolean = false

    open fun isPreviewMode(): Boolean = false

    open fun isSlotSelectionLocked(): Boolean = false

    /** Leaves the carousel. */
    fun closeCarousel() {
        activity?.finish()
    }

    override fun onResume() {
        super.onResume()
        // After super.onResume, so the page is already resumed when told it is shown.
        onCarouselVisibilityChanged(true)
    }

    override fun onPause() {
        // Before super.onPause, so the page is still resumed when told it is hidden.
        onCarouselVisibilityChanged(false)
        super.onPause()
    }
}
