package work

import androidx.work.impl.utils.futures.SettableFuture

/** WorkManager's future of a coroutine job: [underlying] completes with the job. */
class JobListenableFuture(val underlying: SettableFuture<Any?> = SettableFuture.create())
