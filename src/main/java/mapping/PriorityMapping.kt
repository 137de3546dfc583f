package mapping

import core.EventPriority

/** A transport priority as the integer the event store keeps. */
object PriorityMapping {
    fun toInt(priority: EventPriority): Int = priority.ordinal

    /** The priority an integer from the event store stands for. */
    fun fromValue(value: Int): EventPriority = EventPriority.entries.getOrNull(value) ?: throw IllegalArgumentException("Unknown Priority for value $value")
}
