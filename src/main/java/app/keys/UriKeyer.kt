package app.keys

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri
import coil.key.Keyer
import coil.request.Options

class UriKeyer : Keyer<Uri> {
    override fun key(data: Uri, options: Options): String {
        // Resource URIs get the night-mode bits of the current configuration appended to the key.
        return if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            // Appending the night bits gives light and dark variants of one resource URI distinct
            // keys.
            data.toString() + '-' + (options.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
        } else {
            data.toString()
        }
    }
}
