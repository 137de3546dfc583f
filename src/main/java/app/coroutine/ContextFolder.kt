/*
 * Supplies the two fold steps CombinedContext uses: kind 0 joins element strings with commas for
 * toString, and any other kind merges one element into an accumulated context for plus.
 */
package app.coroutine

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.ContinuationInterceptor

internal class ContextFolder(private val kind: Int) : (Any?, CoroutineContext.Element) -> Any? {

    override fun invoke(acc: Any?, element: CoroutineContext.Element): Any? = when (kind) {
        0 -> {
            val acc = acc as String
            if (acc.isEmpty()) element.toString() else "$acc, $element"
        }
        else -> {
            val acc = acc as CoroutineContext
            val minusKey = acc.minusKey(element.key)
            // Removing the key first drops any older element with the same key; the interceptor is
            // then moved outermost so get finds it first.
            if (minusKey === EmptyContext) element else {
                val interceptor = minusKey[ContinuationInterceptor]
                if (interceptor == null) {
                    CombinedContext(minusKey, element)
                } else {
                    val left = minusKey.minusKey(ContinuationInterceptor)
                    if (left === EmptyContext) {
                        CombinedContext(element, interceptor)
                    } else {
                        CombinedContext(CombinedContext(left, element), interceptor)
                    }
                }
            }
        }
    }

    companion object {
        val MERGE_CONTEXTS = ContextFolder(1)
        val JOIN_ELEMENTS = ContextFolder(0)
    }
}
