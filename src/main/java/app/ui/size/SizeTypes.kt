package app.ui.size

/** A side given in pixels (coil's). */
typealias MaxSize = coil.size.Dimension.Pixels

/** A side left open (coil's). */
typealias UnspecifiedSize = coil.size.Dimension.Undefined

/** What a side that is no pixel count stands for: the image's original size, or as many pixels as wanted. */
enum class DimensionSize { ORIGINAL, PX }

/** Resolves the size an image is loaded at. */
interface SizeFactory {
    suspend fun create(): Size
}
