package builders

import app.adapter.CmacParameters
import app.adapter.HmacParameters
import app.adapter.MacHash
import app.adapter.MacVariant
import core.EventPriority
import keys.ParsedKey
import secret.SecretHolder
import transport.TransportContext

/**
 * The transport runtime's client-metrics builder, filled field by field; the HMAC key parser
 * fills the same class with an HMAC key's parameters ([keySize], [tagSize], [hashType], [variant]).
 */
class MetricsBuilder {
    var timeWindow: Any? = null
    var logSourceMetrics: Any? = ArrayList<Any>()
    var globalMetrics: Any? = null
    var appNamespace: Any? = null
    var keySize: Int? = null
    var tagSize: Int? = null
    var hashType: MacHash? = null
    var variant: MacVariant? = null

    fun build() = HmacParameters(keySize!!, tagSize!!, hashType!!, variant!!)
}

/**
 * Builds a transport context: backend name, priority ([attribute]) and extras ([bytes]). The key
 * parsers fill the same class with a key's [parameters], secret ([bytes]) and id requirement
 * ([attribute]).
 */
class TransportContextBuilder {
    private var backendName: String? = null
    var attribute: Any? = null
    var bytes: Any? = null
    var parameters: Any? = null
    var priority: EventPriority?
        get() = attribute as EventPriority?
        set(value) {
            attribute = value
        }
    var extras: ByteArray?
        get() = bytes as ByteArray?
        set(value) {
            bytes = value
        }

    fun setBackendName(name: String) = apply { backendName = name }

    fun build() = TransportContext(backendName!!, extras, priority!!)

    fun buildCmacKey() = buildKey()

    fun buildHmacKey() = buildKey()

    fun buildGcmKey() = buildKey()

    private fun buildKey() = ParsedKey(parameters!!, bytes as SecretHolder, attribute as Int?)
}

/**
 * Tink's key and parameter builders (the kind is the one the parser gives), filled field by
 * field: an AES-CMAC key's parameters from the key size, the tag size ([second]) and variant
 * ([third]); an AES-EAX or AES-GCM-SIV key from its parameters ([first]), secret ([second]) and id
 * requirement ([third]).
 */
class CompositeBuilder(val kind: Int) {
    var first: Any? = null
    var second: Any? = null
    var third: Any? = null
    private var keySize: Int? = null

    fun setKeySize(size: Int) {
        keySize = size
    }

    fun buildCmacParameters() = CmacParameters(keySize!!, second as Int, third as MacVariant)

    fun buildEaxKey() = ParsedKey(first!!, second as SecretHolder, third as Int?)

    fun buildGcmSivKey() = ParsedKey(first!!, second as SecretHolder, third as Int?)
}
