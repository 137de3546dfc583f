package scheduling

import transport.TransportContext

/** The transport runtime's scheduler: the event store and the uploads it schedules. */
class DefaultScheduler(val eventStore: Any, val workScheduler: WorkScheduler)

fun interface WorkScheduler {
    fun schedule(context: TransportContext, attemptNumber: Int, force: Boolean)
}
