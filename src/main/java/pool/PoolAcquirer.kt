/*
 * Runs one image decode from a PoolSource while holding a permit of a shared Semaphore. This caps
 * how many decodes run at once, and the permit is released even when decoding fails or is
 * cancelled.
 */
package pool

import app.serialization.lambdas.bitmapDecode
import coil.decode.DecodeResult
import coil.decode.ExifOrientationPolicy
import coil.request.Options
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.sync.Semaphore

internal class PoolAcquirer(
  val source: PoolSource,
  val config: Options,
  val semaphore: Semaphore,
  val exifOrientationPolicy: ExifOrientationPolicy,
) {
  suspend fun acquire(): DecodeResult {
    semaphore.acquire()
    try {
      return runInterruptible(block = bitmapDecode(this, 6)) as DecodeResult
    } finally {
      semaphore.release()
    }
  }

  companion object
}
