package media

/** A question picture's load outcomes as coil reports them: loaded, or failed. */
typealias MediaSuccess = coil.compose.AsyncImagePainter.State.Success
typealias MediaResult = coil.compose.AsyncImagePainter.State.Error
