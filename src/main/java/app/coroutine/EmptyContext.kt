/*
 * Context with no elements: get returns null, fold returns initial, plus returns its argument
 * unchanged, and minusKey returns itself.
 */
package app.coroutine

import java.io.Serializable
import kotlin.coroutines.CoroutineContext

/**
 * An empty coroutine context.
 */
internal object EmptyContext : CoroutineContext, Serializable {

    override fun hashCode(): Int = 0
    override fun toString(): String = "EmptyCoroutineContext"
    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? = null
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R = initial
    override fun plus(context: CoroutineContext): CoroutineContext = context
    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext = this
}
