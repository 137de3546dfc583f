/*
 * Bundles the captured state for one collection step and, when invoked, forwards it to
 * collectSource and returns that result. The three Ref holders are read at call time, so whatever
 * they hold when invoked, not when constructed, is passed on.
 */
package flow

import app.image.cache.CacheContext
import app.image.cache.CacheEntry
import app.image.fetch.ImageFetcher
import app.image.request.ImageRequest
import app.image.request.ImageScope
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/** Suspend lambda run with a [CoroutineScope] receiver; passes its captured state to [collectSource]. */
@Suppress("TrailingComma")
private class CollectorLambda(
    @JvmField val `this$0`: RetryingFlow<Any?>,
    @JvmField val `$client`: Ref.ObjectRef<ImageFetcher>,
    @JvmField val `$memoryCache`: Ref.ObjectRef<CacheEntry>,
    @JvmField val `$chain`: ImageRequest,
    @JvmField val `$initial`: Any?,
    @JvmField val `$progress`: Ref.ObjectRef<ImageScope>,
    @JvmField val `$info`: CacheContext,
) {
    /**
     * The CoroutineScope receiver is unused; only the captured fields reach collectSource.
     */
    suspend fun invoke(`$this$flowOn`: CoroutineScope): Any? =
        collectSource(
            `this$0`,
            `$client`.element,
            `$memoryCache`.element,
            `$chain`,
            `$initial`,
            `$progress`.element,
            `$info`,
        )
}
