/*
 * Models of the filters the panel shows. toggle and clearSelection return copies rather than
 * changing a filter, and the panel hands those copies to its presenter.
 */
package com.dravono.apps.android.ui.filter.model

import com.shared.core.lib.util.tree.Tree

enum class FilterType { LIST_MULTIPLE_CHOICE, TAGS }

/** One value of a filter as the filter panel shows it. */
data class FilterOption(val id: String, val text: String?, val selected: Boolean, val color: Int? = null)

/** An event filter with the options the user selects in the filter panel. */
sealed class Filter {
    abstract val id: String
    abstract val type: FilterType
    abstract val name: String
    abstract val title: String?
    abstract val label: String?

    /** The selected options. */
    abstract val selectedOptions: List<FilterOption>

    /**
     * A linear scan of selectedOptions, which for a tree walks every node on each call.
     */
    fun isSelected(optionId: String): Boolean = selectedOptions.any { it.id == optionId }

    /** The same filter with the option's selection flipped. */
    abstract fun toggle(optionId: String): Filter

    abstract fun clearSelection(): Filter
}

data class MultipleChoiceFilter(
    override val id: String,
    override val type: FilterType,
    override val name: String,
    override val title: String?,
    override val label: String?,
    val options: List<FilterOption>
) : Filter() {
    override val selectedOptions get() = options.filter { it.selected }

    /**
     * Every option with that id flips; an unknown id gives a copy equal to this filter.
     */
    override fun toggle(optionId: String) =
        copy(options = options.map { if (it.id == optionId) it.copy(selected = !it.selected) else it })

    override fun clearSelection() = copy(options = options.map { it.copy(selected = false) })
}

data class TreeFilter(
    override val id: String,
    override val type: FilterType,
    override val name: String,
    override val title: String?,
    override val label: String?,
    val tree: Tree<FilterOption>
) : Filter() {
    /**
     * Includes any selected node, leaf or inner, in the order descendants() yields them.
     */
    override val selectedOptions get() = tree.descendants().map { it.first.root }.filter { it.selected }

    override fun toggle(optionId: String) =
        copy(tree = tree.map { if (it.id == optionId) it.copy(selected = !it.selected) else it })

    /**
     * Sets every option to unselected through the tree's map.
     */
    override fun clearSelection() = copy(tree = tree.map { it.copy(selected = false) })
}
