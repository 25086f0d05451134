package com.shared.core.lib.util.tree

/**
 * A tree of values under one root; paths added from the root share the nodes they have in common.
 */
class Tree<T>(val root: T) {
    val children: MutableList<Tree<T>> = mutableListOf()

    /**
     * Adds the values of a path below the root, one level each, reusing a child that holds an equal
     * value.
     */
    fun addPath(path: List<T>) {
        // node moves down one level per value. Adding [a, b] and then [a, c] gives one a with the
        // two children b and c.
        var node = this
        for (value in path) {
            // Only the first equal child is reused, and an empty path adds nothing.
            node = node.children.firstOrNull { it.root == value } ?: Tree(value).also { node.children.add(it) }
        }
    }

    /** The same tree with every value transformed. */
    fun <R> map(transform: (T) -> R): Tree<R> =
        Tree(transform(root)).also { tree -> children.mapTo(tree.children) { it.map(transform) } }

    /** The nodes below the root, depth first, each with its depth (1 for the root's children). */
    fun descendants(depth: Int = 1): List<Pair<Tree<T>, Int>> =
        children.flatMap { listOf(it to depth) + it.descendants(depth + 1) }

    /**
     * Equality is structural and depends on order: the same children in another order compare
     * unequal.
     */
    override fun equals(other: Any?): Boolean =
        other is Tree<*> && other.root == root && other.children == children

    /**
     * Matches equals by using the root and the ordered children; a null root counts as 0.
     */
    override fun hashCode(): Int = 31 * (root?.hashCode() ?: 0) + children.hashCode()
}
