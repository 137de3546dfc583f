// ContinuationImpl, the frame class the compiler gives suspend functions, is internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package flow

import app.image.request.ImageRequest
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

/** Continuation for the suspending [retryLoop] call. */
internal class RetryContinuation(
    @JvmField val flow: RetryingFlow<Any?>,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    // fields saved by the compiler across suspensions:
    @JvmField var owner: RetryingFlow<Any?>? = null

    @JvmField var state: ImageRequest? = null

    @JvmField var item: Any? = null

    @JvmField var previous: Any? = null

    @JvmField var firstRef: Ref.ObjectRef<Any?>? = null

    @JvmField var secondRef: Ref.ObjectRef<Any?>? = null

    @JvmField var scopeRef: Ref.ObjectRef<Any?>? = null

    @JvmField var contextRef: Ref.ObjectRef<Any?>? = null

    /**
     * Holds the Result of the latest resumption, whether success or failure.
     */
    @JvmField var result: Any? = null

    @JvmField var label: Int = 0

    override fun invokeSuspend(value: Result<Any?>): Any? {
        result = value
        // Flags the label so the resumed call continues from its saved state.
        label = label or Int.MIN_VALUE
        // Re-enters retryLoop with this object as the continuation. Every other argument is passed
        // as null.
        return retryLoop<Any?>(flow, null, null, null, null, this)
    }
}
