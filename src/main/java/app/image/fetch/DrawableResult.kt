/*
 * Holds a decoded drawable with its sampling flag and data source, compared by value across all
 * three fields.
 */
package app.image.fetch

import android.graphics.drawable.Drawable

import coil.decode.DataSource

class DrawableResult(
    val drawable: Drawable,
    val isSampled: Boolean,
    val dataSource: DataSource,
) : ImageResult() {

    override fun equals(other: Any?) = this === other || other is DrawableResult
        && drawable == other.drawable
        && isSampled == other.isSampled
        && dataSource == other.dataSource

    /**
     * Combines the same three fields equals compares with the 31 multiplier, so equal results hash
     * equally.
     */
    override fun hashCode(): Int {
        var result = drawable.hashCode()
        result = 31 * result + isSampled.hashCode()
        result = 31 * result + dataSource.hashCode()
        return result
    }

}
