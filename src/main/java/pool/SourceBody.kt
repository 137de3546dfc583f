package pool

import okio.BufferedSource
import coil.decode.ImageSource.Metadata
import util.closeQuietly

/**
 * A [PoolSource] over an already opened [BufferedSource]; reading it after [close] fails.
 */
internal class SourceBody(
  private val source: BufferedSource?,
  private val metadata: Metadata,
) : PoolSource() {

  private var closed = false

  override fun getMetadata(): Metadata = metadata

  /**
   * Shares a lock with close, so after close returns this always fails the closed check.
   */
  @Synchronized
  override fun getSource(): BufferedSource {
    check(!closed) { "closed" }
    // A null source passes the closed check but throws here.
    return source!!
  }

  @Synchronized
  override fun close() {
    // Repeated close calls are allowed; closed stays true.
    closed = true
    source?.closeQuietly()
  }
}
