package pool

import okio.BufferedSource
import java.io.Closeable
import coil.decode.ImageSource.Metadata

/** An image's bytes to decode, open until [close]; [getMetadata] is what else is known of it. */
abstract class PoolSource : Closeable {
    abstract fun getMetadata(): Metadata
    abstract fun getSource(): BufferedSource
}
