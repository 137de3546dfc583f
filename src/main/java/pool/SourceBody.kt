package pool

import io.BufferSource
import request.BiometricCapability
import util.closeQuietly

/**
 * A [PoolSource] over an already opened [BufferSource]; reading it after [close] fails.
 */
internal class SourceBody(
  private val source: BufferSource?,
  private val request: BiometricCapability,
) : PoolSource() {

  private var closed = false

  override fun getRequest(): BiometricCapability = request

  /**
   * Shares a lock with close, so after close returns this always fails the closed check.
   */
  @Synchronized
  override fun getSource(): BufferSource {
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
