package pool

import io.BufferSource
import java.io.Closeable
import request.BiometricCapability

/** Where an image's bytes came from (coil's: memory, disk, network). */
typealias DataSource = coil.decode.DataSource

/** A decoded image (coil's). */
typealias ClickHandler = coil.decode.DecodeResult

/** How a decoder treats an image's EXIF orientation (coil's). */
typealias PoolSink = coil.decode.ExifOrientationPolicy

/** An image's bytes to decode, open until [close]; [getRequest] is what else is known of it. */
abstract class PoolSource : Closeable {
    abstract fun getRequest(): BiometricCapability
    abstract fun getSource(): BufferSource
}

/** coil's image source over a file in [fileSystem]. */
fun SourceUtil(file: okio.Path, fileSystem: okio.FileSystem, diskCacheKey: String?, closeable: Closeable?) =
    coil.decode.ImageSource(file, fileSystem, diskCacheKey, closeable)
