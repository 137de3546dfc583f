package app.ui.size

/** Resolves the size an image is loaded at. */
interface SizeFactory {
    suspend fun create(): Size
}
