package app.util2

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.MimeTypeMap
import coil.size.Dimension
import coil.size.Dimension.Pixels
import coil.size.Scale
import java.io.Closeable
import okhttp3.Headers

object ImageUtils {

    /**
     * RuntimeExceptions from close propagate. Only checked exceptions are swallowed.
     */
    fun closeQuietly(closeable: Closeable) {
        try {
            closeable.close()
        } catch (rethrown: RuntimeException) {
            throw rethrown
        } catch (ignored: Exception) {
        }
    }

    /**
     * Strips the fragment, then the query, then the directory part. For example, "a/b.png?x=1#y"
     * gives "png", and a name without a dot gives "".
     */
    fun getMimeType(mimeTypeMap: MimeTypeMap, url: String?): String? {
        if (url.isNullOrBlank()) return null
        // Drop fragment and query, then take the extension of the last path segment.
        val extension = url
            .substringBeforeLast('#')
            .substringBeforeLast('?')
            .substringAfterLast('/')
            .substringAfterLast('.', "")
        return mimeTypeMap.getMimeTypeFromExtension(extension)
    }

    val HARDWARE_CONFIG: Bitmap.Config = Bitmap.Config.HARDWARE

    val EMPTY_HEADERS: Headers = Headers.Builder().build()

    fun isAssetUri(uri: Uri): Boolean {
        // first() throws NoSuchElementException when the URI has no path segments.
        return uri.scheme == "file" && uri.pathSegments.first() == "android_asset"
    }

    fun sizeToPixels(dimension: Dimension, size: Scale): Int {
        // A Pixels supplies its own px. Otherwise the result depends only on size and is an Int
        // extreme, not a measured size.
        return if (dimension is Pixels) dimension.px else when (size) {
            Scale.FILL -> Int.MIN_VALUE
            Scale.FIT -> Int.MAX_VALUE
        }
    }
}
