package app.imagecache

import android.graphics.Bitmap

/**
 * Not Parcelable, unlike CacheKey. Only keys cross a Parcel.
 */
data class CacheValue(
    val bitmap: Bitmap,
    val extras: Map<String, String>
) {
    /**
     * Prints the Bitmap's own toString, not its pixel contents.
     */
    override fun toString(): String = "Value(bitmap=$bitmap, extras=$extras)"
}
