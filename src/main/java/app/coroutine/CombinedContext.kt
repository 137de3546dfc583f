/*
 * Stores a coroutine context as a left-leaning chain, where each node holds one element on top of
 * the older context to its left. Lookups walk from the newest element leftward, and fold visits
 * the oldest first. plus merges through ContextFolder.MERGE_CONTEXTS.
 */
package app.coroutine

import java.io.Serializable
import kotlin.coroutines.CoroutineContext

/**
 * A coroutine context made of [element] on top of the [left] context.
 */
internal class CombinedContext(private val left: CoroutineContext, private val element: CoroutineContext.Element) : CoroutineContext, Serializable {

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        operation(left.fold(initial, operation), element)

    /**
     * Returns the first match found walking outward-in; the final non-combined left context is
     * asked last.
     */
    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        var cur = this
        while (true) {
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return next[key]
            }
        }
    }

    /**
     * Casts the last left link to Element, so every element in this chain must appear equally in
     * context.
     */
    private fun containsAll(context: CombinedContext): Boolean {
        var cur = this
        while (true) {
            if (context[cur.element.key] != cur.element) return false
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return context[(next as CoroutineContext.Element).key] == next
            }
        }
    }

    /**
     * Starts at 2 for the innermost pair and adds one per further combined link, so ((A,B),C)
     * gives 3.
     */
    private fun size(): Int {
        var cur = this
        var size = 2
        while (true) {
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
                size++
            } else {
                return size
            }
        }
    }

    /**
     * With equal sizes, containment in one direction means the same element set in any order.
     */
    override fun equals(other: Any?): Boolean =
        this === other || (other is CombinedContext && other.size() == size() && containsAll(other))

    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    /**
     * If this node holds the key, left is returned as is; otherwise an unchanged left returns
     * this, and a left that becomes empty collapses to the bare element.
     */
    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            newLeft === left -> this
            newLeft === EmptyContext -> element
            else -> CombinedContext(newLeft, element)
        }
    }

    override fun plus(context: CoroutineContext): CoroutineContext =
        if (context === EmptyContext) this else context.fold(this, ContextFolder.MERGE_CONTEXTS) as CoroutineContext

    override fun toString(): String =
        "[" + fold("", ContextFolder.JOIN_ELEMENTS) + "]"
}
