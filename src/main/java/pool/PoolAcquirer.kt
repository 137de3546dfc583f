package pool

import app.serialization.lambdas.ParentControlAction
import coil.decode.DecodeResult
import coil.decode.ExifOrientationPolicy
import coil.request.Options
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.sync.Semaphore

internal class PoolAcquirer(
  val engine: PoolSource,
  val config: Options,
  val semaphore: Semaphore,
  val sink: ExifOrientationPolicy,
) {
  suspend fun acquire(): DecodeResult {
    semaphore.acquire()
    try {
      return runInterruptible(block = ParentControlAction(this, 6)) as DecodeResult
    } finally {
      // The permit is released even when the block throws or is interrupted, so it is never
      // leaked.
      semaphore.release()
    }
  }

  companion object
}
