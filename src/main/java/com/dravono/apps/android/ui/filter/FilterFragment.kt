/*
 * Shows a search field and, for each filter, a bold header followed by check boxes, and rebuilds
 * the whole list from every FilterFragmentViewState the presenter renders. Typing, the keyboard's
 * search action and check box taps go to the presenter, which gets the communicator attached in
 * onCreate. The host sheet reacts through the three callbacks it sets. The host must assign
 * communicator before onCreate runs.
 */
package com.dravono.apps.android.ui.filter

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.dravono.apps.android.sparkchange.R
import com.dravono.apps.android.ui.filter.model.Filter
import com.dravono.apps.android.ui.filter.model.FilterOption
import com.dravono.apps.android.ui.filter.model.MultipleChoiceFilter
import com.dravono.apps.android.ui.filter.model.TreeFilter
import com.dravono.apps.core.ui.base.BaseFragment
import com.dravono.apps.core.ui.utils.ViewUtils

/**
 * The panel of a filter sheet: a search field and the event's filters, each option a check box;
 * the selection goes to the list through the communicator its sheet shares.
 */
class FilterFragment : BaseFragment<FilterFragmentViewState, FilterFragmentPresenter>() {

    /**
     * The host sets this before onCreate, and onCreate passes it to the presenter; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var communicator: FilterCommunicator

    private var onHiddenCallback: (() -> Unit)? = null
    private var onOutsideTouchCallback: (() -> Boolean)? = null
    private var onResetCallback: (() -> Boolean)? = null
    /**
     * True only while render writes the query into the field, so the TextWatcher does not send
     * that text back to the presenter as a new search.
     */
    private var rendering = false

    fun setOnHiddenCallback(callback: () -> Unit) {
        onHiddenCallback = callback
    }

    fun setOnOutsideTouchCallback(callback: () -> Boolean) {
        onOutsideTouchCallback = callback
    }

    fun setOnResetCallback(callback: () -> Boolean) {
        onResetCallback = callback
    }

    override fun createViewModel(): FilterFragmentPresenter =
        ViewModelProvider(this, getViewModelFactory()).get(FilterFragmentPresenter::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getViewModel().attachCommunicator(communicator)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_filter, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val searchText = view.requireViewById<EditText>(R.id.searchText)
        searchText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Each edit is sent as an unsubmitted search; edits that render makes are skipped.
                if (!rendering) getViewModel().search(s.toString(), false)
            }
        })
        searchText.setOnEditorActionListener { field, actionId, _ ->
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return@setOnEditorActionListener false
            getViewModel().search(field.text.toString(), true)
            hideKeyboard()
            true
        }
        view.requireViewById<Button>(R.id.showResultsButton).setOnClickListener {
            hideKeyboard()
            onHiddenCallback?.invoke()
        }
        // A touch is consumed only on ACTION_DOWN and only when the host callback returns true;
        // with no callback set, every touch passes through.
        view.setOnTouchListener { _, event ->
            event.action == MotionEvent.ACTION_DOWN && onOutsideTouchCallback?.invoke() == true
        }
    }

    override fun render(state: FilterFragmentViewState) {
        // State can arrive before the view exists or after it is gone; then nothing is drawn.
        val view = view ?: return
        val searchText = view.requireViewById<EditText>(R.id.searchText)
        // orEmpty makes a null query equal to an empty field, so no setText happens in that case.
        if (searchText.text.toString() != state.query.orEmpty()) {
            rendering = true
            searchText.setText(state.query)
            rendering = false
        }
        view.requireViewById<Button>(R.id.showResultsButton).text =
            getString(R.string.filter_show_results, state.resultsCount)
        val list = view.requireViewById<LinearLayout>(R.id.filterList)
        // Every render rebuilds all rows, so each check box shows the state rather than its own
        // last tap.
        list.removeAllViews()
        for (filter in state.filters) {
            list.addView(TextView(view.context).apply {
                // The header falls back to name when the filter has no title.
                text = filter.title ?: filter.name
                setTypeface(typeface, Typeface.BOLD)
            })
            // Multiple choice options sit flush. In a tree, only leaf nodes get check boxes and
            // inner nodes are plain labels, each indented by depth - 1 steps: a leaf at depth 3
            // sits 2 × 16 = 32 dp in.
            when (filter) {
                is MultipleChoiceFilter -> filter.options.forEach { list.addView(optionView(filter, it, 0)) }
                is TreeFilter -> filter.tree.descendants().forEach { (node, depth) ->
                    list.addView(if (node.children.isEmpty()) optionView(filter, node.root, depth - 1)
                    else TextView(view.context).apply {
                        text = node.root.text
                        setPadding(indent(depth - 1), 0, 0, 0)
                    })
                }
            }
        }
    }

    private fun optionView(filter: Filter, option: FilterOption, depth: Int) = CheckBox(requireContext()).apply {
        text = option.text
        isChecked = option.selected
        setPadding(indent(depth), 0, 0, 0)
        // An option colour tints the box; without one the theme tint stays.
        option.color?.let { buttonTintList = ColorStateList.valueOf(it) }
        // The click sends a toggled copy of the filter. The check box flips itself at once, and
        // the next render redraws it from the presenter's state.
        setOnClickListener { getViewModel().updateFilter(filter.toggle(option.id)) }
    }

    /**
     * 16 dp per level, converted to pixels for setPadding; depth 0 gives no indent.
     */
    private fun indent(depth: Int) = ViewUtils.dpToPx(requireContext(), 16f * depth)

    fun clearFilters() {
        getViewModel().clearFilters()
        // The callback's Boolean result is ignored here.
        onResetCallback?.invoke()
    }

    fun hideKeyboard() {
        // Does nothing once the view is gone.
        view?.let { ViewUtils.hideKeyboard(it) }
    }

    companion object {
        @JvmStatic
        fun newInstance() = FilterFragment()
    }
}
