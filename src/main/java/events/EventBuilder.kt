package events

import transport.EncodedPayload
import transport.EventData

/** Builds a transport event; every field but the code and metadata must be set. */
class EventBuilder {
    var transportName: String? = null
    var code: Int? = null
    var encodedPayload: EncodedPayload? = null
    var eventMillis: Long? = null
    var uptimeMillis: Long? = null
    var autoMetadata: MutableMap<String, String>? = null

    fun addMetadata(name: String, value: String) = apply { autoMetadata!![name] = value }

    fun build() = EventData(transportName!!, code, encodedPayload!!, eventMillis!!, uptimeMillis!!, autoMetadata ?: HashMap())
}
