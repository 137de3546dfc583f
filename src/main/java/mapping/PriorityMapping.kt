package mapping

import core.EventPriority

/** A transport priority as the integer the event store keeps. */
object PriorityMapping {
    fun toInt(priority: EventPriority): Int = priority.ordinal
}
