@file:Suppress("UNCHECKED_CAST")

package app.math

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.withStarted
import app.util2.ResultWrapperContinuation
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

object MathUtils {
    /**
     * Suspends until [lifecycle] is at least STARTED (at once when there is none), in the frame
     * [continuation] (a [ResultWrapperContinuation] coming back with its result, which is then the
     * answer).
     */
    fun awaitStarted(lifecycle: Lifecycle?, continuation: Continuation<Any?>): Any? {
        if (continuation is ResultWrapperContinuation && continuation.label and Int.MIN_VALUE != 0) {
            return (continuation.result as Result<Any?>).getOrThrow()
        }
        val frame = ResultWrapperContinuation(continuation).also { it.lifecycle = lifecycle }
        return suspend { lifecycle?.withStarted { } }.startCoroutineUninterceptedOrReturn(frame)
    }
}
