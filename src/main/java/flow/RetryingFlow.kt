@file:Suppress("UNCHECKED_CAST")

package flow

import app.image.cache.CacheContext
import app.image.cache.CacheEntry
import app.image.fetch.ImageFetcher
import app.image.request.ImageRequest
import app.image.request.ImageScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.retry

/** A flow whose first value is wanted, collected again up to [retries] times after a failure. */
class RetryingFlow<T>(val upstream: Flow<T>, val retries: Long)

/** One collection of [flow]: its first value, or [initial] when it ends empty. The rest is the caller's state, handed on unread. */
suspend fun collectSource(
    flow: RetryingFlow<Any?>,
    client: ImageFetcher?,
    memoryCache: CacheEntry?,
    request: ImageRequest,
    initial: Any?,
    progress: ImageScope?,
    info: CacheContext,
): Any? = flow.upstream.retry(flow.retries).firstOrNull() ?: initial

/**
 * Collects [flow] as [collectSource] does, suspending in the frame [continuation] (a
 * [RetryContinuation] coming back with its result, which is then the answer).
 */
fun <T> retryLoop(flow: RetryingFlow<T>, request: ImageRequest?, item: Any?, previous: Any?, scope: Any?, continuation: Continuation<Any?>): Any? {
    if (continuation is RetryContinuation && continuation.label and Int.MIN_VALUE != 0) {
        return (continuation.result as Result<Any?>).getOrThrow()
    }
    val frame = RetryContinuation(flow as RetryingFlow<Any?>, continuation)
    return suspend { flow.upstream.retry(flow.retries).firstOrNull() }.startCoroutineUninterceptedOrReturn(frame)
}
