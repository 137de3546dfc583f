package pool

import app.serialization.lambdas.ParentControlAction
import config.PoolConfig
import kotlinx.coroutines.runInterruptible
import sync.PermitSemaphore

internal class PoolAcquirer(
  val engine: PoolSource,
  val config: PoolConfig,
  val semaphore: PermitSemaphore,
  val sink: PoolSink,
) {
  suspend fun acquire(): ClickHandler {
    semaphore.acquire()
    try {
      return runInterruptible(block = ParentControlAction(this, 6)) as ClickHandler
    } finally {
      // The permit is released even when the block throws or is interrupted, so it is never
      // leaked.
      semaphore.release()
    }
  }

  companion object
}
