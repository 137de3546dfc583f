package builders

import core.EventPriority
import transport.TransportContext

/** The transport runtime's client-metrics builder, filled field by field. */
class MetricsBuilder {
    var timeWindow: Any? = null
    var logSourceMetrics: Any? = ArrayList<Any>()
    var globalMetrics: Any? = null
    var appNamespace: Any? = null
}

/** Builds a transport context: backend name, priority and extras. */
class TransportContextBuilder {
    private var backendName: String? = null
    var priority: EventPriority? = null
    var extras: ByteArray? = null

    fun setBackendName(name: String) = apply { backendName = name }

    fun build() = TransportContext(backendName!!, extras, priority!!)
}
