/*
 * Hosts a content fragment under a bottom sheet that holds a filter fragment, and animates the
 * sheet's peek bar between a collapsed summary and an expanded filter panel. The sheet behavior's
 * slide offsets drive applySlideOffset, which blends colors, alphas, the card corner radius and
 * the top bar height. The filter and search relays from filterCommunicator feed debounced
 * show/hide logic, the peek label text and the reset button. The behavior field must be assigned
 * in onViewCreated before any sheet method runs, and filterCommunicator must be set before the
 * view is created.
 */
package com.dravono.apps.android.ui.filter

import android.animation.ArgbEvaluator
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dravono.apps.android.coreapi.fragment.EventFilter
import com.dravono.apps.android.sparkchange.R
import com.dravono.apps.core.ui.base.BaseFragment
import com.dravono.apps.core.ui.base.BaseViewModel
import com.dravono.apps.core.ui.base.ToolbarProvider
import com.dravono.apps.core.ui.base.ViewState
import com.dravono.apps.core.ui.utils.ColoringUtils
import com.dravono.apps.core.ui.utils.ViewUtils
import com.dravono.apps.core.ui.widget.ButtonUnderlined
import app.coloring.AppColoring
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.util.concurrent.TimeUnit

abstract class BaseFilterSheetFragment<S : ViewState, VM: BaseViewModel<S>> : BaseFragment<S, VM>(), ToolbarProvider {

    /**
     * Must be assigned before onViewCreated, which subscribes to its relays; otherwise Kotlin
     * throws on the lateinit access.
     */
    lateinit var filterCommunicator: FilterCommunicator
    private lateinit var filterFragment: FilterFragment
    private var contentFragment: Fragment? = null
    /**
     * Pending 300 ms debounce timer; replaced on each filters emission so only the newest list
     * takes effect.
     */
    private var timerDisposable: Disposable? = null
    /**
     * Set from the selected labels relay and combined with searchQuery in isResetVisible.
     */
    private var filtersApplied = false
    private var searchQuery: String? = null
    /**
     * Two percent tint of the theme background set by applyBackgroundColor; it is the collapsed
     * end of the top bar color blend.
     */
    private var currentBackgroundColor = Color.TRANSPARENT
    private var cornerRadius = 0
    private lateinit var behavior: BottomSheetBehavior<out View>
    // True when the sheet was hidden at the time the view was destroyed
    private var wasExpandedBeforeDestroy: Boolean = false

    /**
     * String resource shown in the peek label when no filters are selected; null falls back to the
     * default filters text.
     */
    open val subtitle: Int? = null
    abstract fun createContentFragment():Fragment

    /**
     * Resets to the default text, not to subtitle, until the selected labels relay emits again.
     */
    open fun resetFilters(){
        filterFragment.clearFilters()
        requireView().requireViewById<TextView>(R.id.peakFilters)
            .text = getString(R.string.discover_filters_text)
    }

    private val argbEvaluator = ArgbEvaluator()
    /**
     * Lazy because requireContext cannot be called while the fragment is being constructed.
     */
    private val grayColorProvider by lazy { ViewUtils.getColor(requireContext(), R.color.gray_dark) }
    private val primaryColorProvider by lazy { ViewUtils.getColor(requireContext(), R.color.theme_primary) }
    private val startColor get() = grayColorProvider
    private val endColor get() = primaryColorProvider

    private val peakHeightProvider by lazy { resources.getDimensionPixelSize(R.dimen.filter_peak_height) }

    private val peakHeight get() = peakHeightProvider

    /**
     * Toolbar height, or 0 when there is no view or toolbar; it is the top bar's target height
     * when fully expanded.
     */
    private val contentHeight get() = getFragmentToolbar()?.height ?: 0

    private val contentContainer get() = view?.findViewById<ViewGroup>(R.id.content)

    private val animationDuration = 100L

    /**
     * slideOffset 0 is collapsed and 1 is expanded. The peek label, arrow and open button fade out
     * over the first half, while the title and reset button fade in over the second half; at 0.75
     * the title alpha is 0.5 and the label alpha is 0.
     */
    private fun applySlideOffset(slideOffset:Float) {
        val textColor = (argbEvaluator.evaluate(slideOffset, startColor, endColor) as Int)
        val backgroundColor = (argbEvaluator.evaluate(slideOffset, currentBackgroundColor, ViewUtils.getColor(requireContext(), R.color.theme_background)) as Int)

        view?.findViewById<TextView>(R.id.peakTitle)
            ?.setTextColor(textColor)

        view?.findViewById<TextView>(R.id.peakFilters)
            ?.setTextColor(textColor)

        view?.findViewById<ConstraintLayout>(R.id.topBar)
            ?.setBackgroundColor(backgroundColor)

        view?.findViewById<View>(R.id.fakeTopBar)
            ?.setBackgroundColor(backgroundColor)

        view?.findViewById<TextView>(R.id.peakTitle)
            ?.alpha = (2 * slideOffset - 1).coerceAtLeast(0f)

        view?.findViewById<TextView>(R.id.peakFilters)
            ?.alpha = (1 - 2 * slideOffset).coerceAtLeast(0f)

        view?.findViewById<View>(R.id.divider)
            ?.alpha = (1 - slideOffset).coerceAtLeast(0f)

        view?.findViewById<View>(R.id.arrow)
            ?.alpha = (1 - 2 * slideOffset).coerceAtLeast(0f)

        view?.findViewById<Button>(R.id.openButton)
            ?.alpha = (1 - 2 * slideOffset).coerceAtLeast(0f)

        view?.findViewById<ButtonUnderlined>(R.id.resetButton)
            ?.alpha = (2 * slideOffset - 1).coerceAtLeast(0f)

        // Hiding fully transparent buttons keeps them from taking clicks.
        view?.findViewById<Button>(R.id.openButton)
            ?.let { it.isVisible = it.alpha > 0 }

        view?.findViewById<ButtonUnderlined>(R.id.resetButton)
            ?.let { it.isVisible = isResetVisible() && (it.alpha > 0) }

        view?.findViewById<CardView>(R.id.card)
            ?.radius = (1 - 2 * slideOffset)*cornerRadius

        view?.findViewById<ConstraintLayout>(R.id.topBar)
            ?.apply {
                // Height moves linearly from peakHeight to the toolbar height; with peakHeight 120
                // and a 56 px toolbar, offset 0.5 gives 88.
                layoutParams.height = (peakHeight - (peakHeight - contentHeight)*slideOffset).toInt()
                requestLayout()
            }
    }

    /**
     * Does nothing when there is no view or the sheet is already hidden. It shrinks the content's
     * bottom padding from peakHeight to 0 over 100 ms so the content takes the space the peek bar
     * left.
     */
    private fun hideSheet(){
        val container = contentContainer ?: return
        if (behavior.state == BottomSheetBehavior.STATE_HIDDEN) return
        // BottomSheetBehavior only accepts STATE_HIDDEN while hideable, so this has to come before
        // the state change.
        behavior.isHideable = true
        setBottomSheetState(BottomSheetBehavior.STATE_HIDDEN)
        object: Animation(){
            override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
                container.setPadding(0, 0, 0, (peakHeight - peakHeight*interpolatedTime).toInt())
            }
        }.also {
            it.duration = animationDuration
            container.clearAnimation()
            container.startAnimation(it)
        }
    }

    /**
     * Items other than actionSearch get the opposite of the argument, so passing true hides them.
     * The menu is invalidated only when they are shown again.
     */
    private fun setMenuItemsVisible(visible: Boolean) {
        val menu = optionsMenu ?: return
        for (i in 0 until menu.size()){
            val menuItem = menu.getItem(i)
            if (menuItem.itemId != R.id.actionSearch){
                menuItem.isVisible = !visible
            }
        }
        if (!visible){
            activity?.invalidateOptionsMenu()
        }
    }

    /**
     * Reuses fragments found by tag in childFragmentManager, so recreated views do not add
     * duplicates. It adds only the ones not yet attached, all in a single transaction.
     */
    private fun setupFilterFragments() {
        val transaction = childFragmentManager.beginTransaction()

        if (!::filterFragment.isInitialized) {
            filterFragment = childFragmentManager.findFragmentByTag("filters") as? FilterFragment ?: FilterFragment.newInstance()
        }
        if (!filterFragment.isAdded) {
            transaction.replace(R.id.filterContainer, filterFragment, "filters")
        }
        // Callbacks are set again on each call because they capture this view's behavior.
        filterFragment.setOnHiddenCallback { setBottomSheetState(BottomSheetBehavior.STATE_COLLAPSED) }
        // Collapses an expanded sheet and returns true only when the sheet was not expanded.
        filterFragment.setOnOutsideTouchCallback {
            val wasExpanded = behavior.state == BottomSheetBehavior.STATE_EXPANDED
            if (wasExpanded){
                toggleSheetVisibility()
            }
            setMenuItemsVisible(false)
            !wasExpanded
        }
        filterFragment.setOnResetCallback {
            setMenuItemsVisible(true)
            view?.findViewById<ButtonUnderlined>(R.id.resetButton)
                ?.isVisible = isResetVisible()
            true
        }

        if (contentFragment == null) {
            contentFragment = childFragmentManager.findFragmentByTag("content") ?: createContentFragment()
        }

        if (contentFragment?.isAdded == false) {
            transaction.replace(R.id.content, contentFragment!!, "content")
        }
        transaction.commit()
    }

    /**
     * Always false while collapsed; otherwise true when filters are selected or the search query
     * is not blank.
     */
    private fun isResetVisible(): Boolean {
        return behavior.state != BottomSheetBehavior.STATE_COLLAPSED && (filtersApplied || !searchQuery.isNullOrBlank())
    }

    /**
     * Mirror of hideSheet: it collapses first and only then makes the sheet non-hideable, so it
     * cannot be swiped away, and grows the bottom padding back to peakHeight.
     */
    private fun showSheet() {
        val container = contentContainer ?: return
        if (behavior.state != BottomSheetBehavior.STATE_HIDDEN) return
        setBottomSheetState(BottomSheetBehavior.STATE_COLLAPSED)
        behavior.isHideable = false
        object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
                container.setPadding(0, 0, 0, (peakHeight*interpolatedTime).toInt())
            }
        }.also {
            it.duration = animationDuration
            container.clearAnimation()
            container.startAnimation(it)
        }
    }

    /**
     * Hidden, dragging and settling states are left unchanged.
     */
    private fun toggleSheetVisibility() {
        if (behavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
            setBottomSheetState(BottomSheetBehavior.STATE_EXPANDED)
        } else if (behavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            setBottomSheetState(BottomSheetBehavior.STATE_COLLAPSED)
        }
    }

    private var optionsMenu: Menu? = null

    /**
     * Kept so setMenuItemsVisible can change items later.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        this.optionsMenu = menu
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun getFragmentToolbar(): Toolbar? {
        return view?.findViewById<Toolbar>(R.id.toolbar)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_abstract_filter, container, false)
    }

    /**
     * Saved on the fragment instance, which outlives its view, so onViewCreated can hide the new
     * sheet again.
     */
    override fun onDestroyView() {
        wasExpandedBeforeDestroy = behavior.state == BottomSheetBehavior.STATE_HIDDEN
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cornerRadius = ViewUtils.dpToPx(view.context, 8f)
        // Assigned before anything below that reads behavior, including hideSheet, the fragment
        // callbacks and isResetVisible.
        behavior = BottomSheetBehavior.from<ConstraintLayout>(requireView().findViewById(R.id.bottom_sheet))

        if (wasExpandedBeforeDestroy){
            hideSheet()
        }

        setupFilterFragments()

        // Returning false leaves the touch unconsumed, so views below still receive it after the
        // keyboard is hidden.
        view.findViewById<View>(R.id.sheetOverlay)?.setOnTouchListener { _, _ ->
            filterFragment.hideKeyboard()
            false
        }

        listOf(
            requireView().requireViewById<ConstraintLayout>(R.id.topBar),
            requireView().requireViewById<TextView>(R.id.peakTitle),
            requireView().requireViewById<TextView>(R.id.peakFilters)
        ).forEach {
            it.setOnClickListener {
                toggleSheetVisibility()
            }
        }

        requireView().findViewById<Button>(R.id.openButton)
            ?.setOnClickListener { setBottomSheetState(BottomSheetBehavior.STATE_EXPANDED) }

        requireView().findViewById<ButtonUnderlined>(R.id.resetButton)
            ?.setOnClickListener {
                resetFilters()
            }

        requireView().requireViewById<TextView>(R.id.peakTitle).text = getString(R.string.common_filters)
        requireView().requireViewById<TextView>(R.id.peakFilters).text = getString(R.string.discover_filters_text)

        applyBackgroundColor(ViewUtils.getColor(view.context, R.color.theme_primary))

        // Slide callbacks cover the drag; the state callbacks snap the views to exact end values
        // once the sheet settles.
        behavior.addBottomSheetCallback(object: BottomSheetBehavior.BottomSheetCallback(){
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                applySlideOffset(slideOffset)
            }

            @SuppressLint("SwitchIntDef")
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when(newState){
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        applySlideOffset(1f)
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        applySlideOffset(0f)
                    }
                }
            }
        })

        filterCommunicator.filtersRelay.subscribeBy {
            debounceFilters(it)
        }.also { addDisposable(it) }

        filterCommunicator.selectedFiltersLabelsRelay.subscribeBy {
            onSelectedFilters(it)
        }.also { addDisposable(it) }

        // This subscription is passed to addDisposable, like the two above.
        filterCommunicator.searchRelay.subscribeBy {
            searchQuery = it.query
            this.view?.findViewById<ButtonUnderlined>(R.id.resetButton)?.isVisible = isResetVisible()
        }.also { addDisposable(it) }

        // Keeps the content clear of the collapsed peek bar.
        contentContainer?.setPadding(0,0,0, peakHeight)
    }

    /**
     * Emissions at 0 ms and 200 ms cancel the first timer, so only the second list acts, at 500
     * ms. An empty list hides the sheet and any other list shows it. The result is observed on the
     * main thread because it touches views.
     */
    private fun debounceFilters(filters: List<EventFilter>) {
        timerDisposable?.dispose()
        timerDisposable = Single.timer(300L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                if (filters.isEmpty()) hideSheet() else showSheet()
            }
    }

    /**
     * Labels are joined with ", ", so ["A", "B"] shows as "A, B".
     */
    private fun onSelectedFilters(it: List<String>) {
        filtersApplied = it.isNotEmpty()
        view?.findViewById<ButtonUnderlined>(R.id.resetButton)?.isVisible = isResetVisible()
        if (it.isEmpty()) {
            val text = getString(subtitle ?: R.string.discover_filters_text)
            view?.findViewById<TextView>(R.id.peakFilters)?.text = text
        } else {
            view?.findViewById<TextView>(R.id.peakFilters)?.text = it.joinToString()
        }
    }

    /**
     * The divider is hidden only in STATE_HIDDEN; every state change is routed here so it stays in
     * step.
     */
    private fun setBottomSheetState(newState: Int){
        behavior.state = newState
        view?.findViewById<View>(R.id.divider)
            ?.isVisible = newState != BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * Blends only 2% of color into the theme background, so the collapsed bar stays close to the
     * background color.
     */
    protected fun applyBackgroundColor(color: Int) {
        currentBackgroundColor = ColorUtils.blendARGB(ViewUtils.getColor(requireContext(), R.color.theme_background), color, 0.02f)
        view?.findViewById<ConstraintLayout>(R.id.topBar)
            ?.setBackgroundColor(currentBackgroundColor)
    }

    override fun applyColoring(coloring: AppColoring) {
        super.applyColoring(coloring)
        view?.findViewById<ButtonUnderlined>(R.id.resetButton)
            ?.let { ColoringUtils.applyColor(it, coloring.secondaryColor) }
        view?.findViewById<Button>(R.id.openButton)
            ?.backgroundTintList = ViewUtils.toColorStateList(coloring.secondaryColor)
    }

    /**
     * Consumes back only to collapse an expanded sheet; in any other state it returns false so the
     * caller handles it.
     */
    override fun onBackPressed(): Boolean {
        if (behavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            setBottomSheetState(BottomSheetBehavior.STATE_COLLAPSED)
            return true
        }
        return false
    }
}
