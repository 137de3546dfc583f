package encoding

/** A transport priority and the integer the event store keeps for it. */
typealias PriorityMapping = mapping.PriorityMapping
