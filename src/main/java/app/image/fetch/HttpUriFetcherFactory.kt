/*
 * Creates an HTTP fetcher only for http or https Uris, handing each one the same lazy call factory
 * and disk cache.
 */
package app.image.fetch

import android.net.Uri

import coil.disk.DiskCache
import coil.request.Options

internal class HttpUriFetcherFactory(
	private val callFactory: Lazy<*>,
	private val diskCacheLazy: Lazy<DiskCache?>,
	private val respectCacheHeaders: Boolean,
) : FetcherFactory<Uri> {
	override fun create(data: Uri, options: Options): Fetcher? {
		// The match is case-sensitive, and any other or missing scheme yields null.
		val scheme = data.scheme
		return when {
			scheme == "http" || scheme == "https" -> HttpUriFetcher(
				url = data.toString(),
				options = options,
				callFactory = callFactory,
				diskFactory = diskCacheLazy,
				respectCacheHeaders = respectCacheHeaders,
			)
			else -> null
		}
	}
}
