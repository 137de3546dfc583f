package tasks

import java.util.concurrent.CountDownLatch

/** Releases whoever awaits a task once it completes. */
class CompletionSignal {
    val latch = CountDownLatch(1)

    fun signal() = latch.countDown()
}
