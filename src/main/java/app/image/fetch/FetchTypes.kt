// coil's own fetchers are internal to it and reached through the suppression.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.image.fetch

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import coil.disk.DiskCache
import coil.fetch.AssetUriFetcher
import coil.fetch.BitmapFetcher
import coil.fetch.ByteBufferFetcher
import coil.fetch.ContentUriFetcher
import coil.fetch.DrawableFetcher
import coil.fetch.ResourceUriFetcher
import java.nio.ByteBuffer
import okhttp3.Call
import coil.request.Options

/** Loads one piece of data: its bytes as a source, or a ready image. */
interface Fetcher {
    suspend fun fetch(): Any
}

/** Makes the fetcher for a piece of data, or null when it is not one this factory handles. */
interface FetcherFactory<T : Any> {
    fun create(data: T, options: Options): Fetcher?
}

/** What a fetch gives. */
abstract class ImageResult

/** An asset URI (kind 0) or a content URI (kind 1), through coil's fetchers. */
class UriFetcher(private val data: Uri, private val options: Options, private val kind: Int) : Fetcher {
    override suspend fun fetch(): Any =
        (if (kind == 0) AssetUriFetcher(data, options) else ContentUriFetcher(data, options)).fetch()!!
}

/** Data already in memory: a Bitmap (kind 0), a ByteBuffer (1) or a Drawable (2), through coil's fetchers. */
class DirectFetcher(private val data: Any, private val options: Options, private val kind: Int) : Fetcher {
    override suspend fun fetch(): Any = when (kind) {
        0 -> BitmapFetcher(data as Bitmap, options)
        1 -> ByteBufferFetcher(data as ByteBuffer, options)
        else -> DrawableFetcher(data as Drawable, options)
    }.fetch()!!
}

/** An android.resource URI, through coil's fetcher. */
class AndroidResourceFetcher(private val data: Uri, private val options: Options) : Fetcher {
    override suspend fun fetch(): Any = ResourceUriFetcher(data, options).fetch()!!
}

/** An http(s) URL, through coil's fetcher (the call factory is okhttp's). */
class HttpUriFetcher(
    private val url: String,
    private val options: Options,
    private val callFactory: Lazy<*>,
    private val diskFactory: Lazy<DiskCache?>,
    private val respectCacheHeaders: Boolean,
) : Fetcher {
    @Suppress("UNCHECKED_CAST")
    override suspend fun fetch(): Any =
        coil.fetch.HttpUriFetcher(url, options, callFactory as Lazy<Call.Factory>, diskFactory, respectCacheHeaders).fetch()!!
}
