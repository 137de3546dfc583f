/*
 * Picks a fetcher for each request by the kind fixed at construction, casting data to that kind's
 * type; a null result declines the data.
 */
package app.image.fetch

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri

import coil.request.Options

import app.util2.isAssetUri

import java.io.File
import java.nio.ByteBuffer

internal class DefaultFetcherFactory(private val kind: Int) : FetcherFactory<Any> {
    /**
     * Kinds 0, 3 and every value outside 0 to 5 test the Uri's asset, content or android.resource
     * scheme and return null on mismatch.
     */
    override fun create(data: Any, options: Options): Fetcher? = when (kind) {
        0 -> {
            val uri = data as Uri
            if (uri.isAssetUri()) UriFetcher(uri, options, 0) else null
        }
        1 -> DirectFetcher(data as Bitmap, options, 0)
        2 -> DirectFetcher(data as ByteBuffer, options, 1)
        3 -> {
            val uri = data as Uri
            if (uri.scheme == "content") UriFetcher(uri, options, 1) else null
        }
        4 -> DirectFetcher(data as Drawable, options, 2)
        5 -> FileFetcher(data as File)
        else -> {
            val uri = data as Uri
            if (uri.scheme == "android.resource") AndroidResourceFetcher(uri, options) else null
        }
    }
}
