package app.fetch

import android.content.ContentResolver
import android.content.res.Resources
import android.net.Uri
import okhttp3.HttpUrl
import coil.request.Options
import app.util2.ImageUtils
import java.io.File
import java.nio.ByteBuffer

/**
 * Maps data based on its type
 *
 * @property kind selects the conversion that is applied, see the TYPE_ constants
 */
class FetchMapper(val kind: Int) {
    /**
     * Returns null when data of this kind cannot be mapped. If data does not match the kind, the
     * cast throws ClassCastException.
     */
    fun map(data: Any, config: Options): Any? {
        return when (kind) {
            TYPE_DRAWABLE_RESOURCE -> {
                val id = (data as Number).toInt()
                val context = config.context
                try {
                    // An unknown id makes getResourceEntryName throw Resources.NotFoundException,
                    // so a null name and the exception both return null instead of a URI.
                    if (context.resources.getResourceEntryName(id) == null) {
                        return null
                    }
                } catch (_: Resources.NotFoundException) {
                    return null
                }
                Uri.parse("android.resource://" + context.packageName + "/" + id)
            }

            TYPE_RESOURCE_URI -> {
                data as Uri
                if (data.scheme != ContentResolver.SCHEME_ANDROID_RESOURCE) {
                    return null
                }
                val authority = data.authority
                if (authority.isNullOrBlank() || data.pathSegments.size != 2) {
                    return null
                }
                val resources = config.context.packageManager.getResourcesForApplication(authority)
                val type = data.pathSegments[0]
                val name = data.pathSegments[1]
                val id = resources.getIdentifier(name, type, authority)
                // getIdentifier returns 0 when nothing matches, and that case throws
                // IllegalStateException instead of returning null.
                if (id == 0) {
                    error("Invalid android.resource URI: $data")
                }
                Uri.parse("android.resource://" + authority + "/" + id)
            }

            TYPE_FILE -> {
                data as Uri
                // Asset URIs and any scheme other than "file" are rejected. A scheme-less absolute
                // path is accepted.
                if (ImageUtils.isAssetUri(data) || data.scheme != null && data.scheme != "file") {
                    null
                } else if (data.path.orEmpty()
                        .startsWith('/') && data.pathSegments.firstOrNull() != null
                ) {
                    if (data.scheme != "file") {
                        // Without a scheme the whole URI string is the absolute path.
                        File(data.toString())
                    } else {
                        data.path?.let { File(it) }
                    }
                } else {
                    null
                }
            }

            TYPE_BYTE_ARRAY -> {
                data as ByteArray
                ByteBuffer.wrap(data)
            }

            TYPE_OK_HTTP_REQUEST -> {
                data as HttpUrl
                data.toString()
            }

            else -> {
                // Every other kind expects data to be a String.
                Uri.parse(data as String)
            }
        }
    }

    companion object {
        private const val TYPE_BYTE_ARRAY = 0
        private const val TYPE_FILE = 1
        private const val TYPE_OK_HTTP_REQUEST = 2
        private const val TYPE_DRAWABLE_RESOURCE = 3
        private const val TYPE_RESOURCE_URI = 4
    }
}
