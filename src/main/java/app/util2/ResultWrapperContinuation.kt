/*
 * Continuation holding state for a suspend call to MathUtils.awaitStarted: invokeSuspend stores
 * the resumed Result, sets the sign bit of label, then calls awaitStarted again with itself as
 * continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util2

import app.math.MathUtils
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ResultWrapperContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var lifecycle: androidx.lifecycle.Lifecycle? = null
    var ref: kotlin.jvm.internal.Ref.ObjectRef<Any?>? = null
    var result: Any? = null
    var label: Int = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = label or Integer.MIN_VALUE
        return MathUtils.awaitStarted(null, this)
    }
}
