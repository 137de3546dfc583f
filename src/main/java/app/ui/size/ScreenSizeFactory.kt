package app.ui.size

import android.content.Context
import coil.size.Dimension.Pixels

/** Resolves a square size whose sides are the larger of the display's width and height in pixels. */
class ScreenSizeFactory(val context: Context) : SizeFactory {

    override suspend fun create(): Size {
        val dm = context.resources.displayMetrics
        // Taking the larger side gives the same size in portrait and landscape.
        val maxPx = maxOf(dm.widthPixels, dm.heightPixels)
        val maxSize = Pixels(maxPx)
        return Size(maxSize, maxSize)
    }

    override fun equals(other: Any?): Boolean =
        other is ScreenSizeFactory && context == other.context

    override fun hashCode(): Int = context.hashCode()
}
