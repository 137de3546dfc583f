package transport

import builders.TransportContextBuilder
import core.Encoding
import core.EventPriority
import events.EventBuilder

/** Google's transport runtime types the merged billing classes read: a destination and an event. */
class TransportContext(val backendName: String, val extras: ByteArray?, val priority: EventPriority) {
    companion object {
        fun builder() = TransportContextBuilder()
    }
}

class EncodedPayload(val encoding: Encoding, val bytes: ByteArray)

class EventData(
    val transportName: String,
    val code: Int?,
    val encodedPayload: EncodedPayload,
    val eventMillis: Long,
    val uptimeMillis: Long,
    val autoMetadata: Map<String, String>,
) {
    fun toBuilder() = EventBuilder().also {
        it.transportName = transportName
        it.code = code
        it.encodedPayload = encodedPayload
        it.eventMillis = eventMillis
        it.uptimeMillis = uptimeMillis
        it.autoMetadata = HashMap(autoMetadata)
    }
}
