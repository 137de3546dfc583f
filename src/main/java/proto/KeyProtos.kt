package proto

import com.google.crypto.tink.proto.AesCmacKey
import com.google.crypto.tink.proto.AesEaxKey
import com.google.crypto.tink.proto.AesGcmKey
import com.google.crypto.tink.proto.AesGcmSivKey
import com.google.crypto.tink.proto.HmacKey
import com.google.crypto.tink.shaded.protobuf.ByteString
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite

// Tink's key protos, in the calls the key parsers make: parse, version(), keyValue(), params().

/** The stored key bytes, with the calls the parsers make on them. */
class KeyBytes(private val bytes: ByteString) {
    fun size() = bytes.size()

    fun toByteArray(): ByteArray = bytes.toByteArray()
}

/** What every key proto answers: its version and its key bytes. */
abstract class KeyProto(private val version: Int, private val keyValue: ByteString) {
    fun version() = version
    fun keyValue() = KeyBytes(keyValue)
}

class CmacKeyProto(private val key: AesCmacKey) : KeyProto(key.version, key.keyValue) {
    fun params() = Params(key.params.tagSize)

    class Params(private val tagSize: Int) {
        fun tagSize() = tagSize
    }

    companion object {
        fun parse(bytes: ByteString, registry: ExtensionRegistryLite) = CmacKeyProto(AesCmacKey.parseFrom(bytes, registry))
    }
}

class HmacKeyProto(private val key: HmacKey) : KeyProto(key.version, key.keyValue) {
    fun params() = Params(key.params.tagSize, key.params.hash)

    class Params(private val tagSize: Int, private val hashType: com.google.crypto.tink.proto.HashType) {
        fun tagSize() = tagSize
        fun hashType() = hashType
    }

    companion object {
        fun parse(bytes: ByteString, registry: ExtensionRegistryLite) = HmacKeyProto(HmacKey.parseFrom(bytes, registry))
    }
}

class EaxKeyProto(private val key: AesEaxKey) : KeyProto(key.version, key.keyValue) {
    fun params() = Params(key.params.ivSize)

    class Params(private val ivSize: Int) {
        fun ivSize() = ivSize
    }

    companion object {
        fun parse(bytes: ByteString, registry: ExtensionRegistryLite) = EaxKeyProto(AesEaxKey.parseFrom(bytes, registry))
    }
}

class GcmKeyProto(key: AesGcmKey) : KeyProto(key.version, key.keyValue) {
    companion object {
        fun parse(bytes: ByteString, registry: ExtensionRegistryLite) = GcmKeyProto(AesGcmKey.parseFrom(bytes, registry))
    }
}

class GcmSivKeyProto(key: AesGcmSivKey) : KeyProto(key.version, key.keyValue) {
    companion object {
        fun parse(bytes: ByteString, registry: ExtensionRegistryLite) = GcmSivKeyProto(AesGcmSivKey.parseFrom(bytes, registry))
    }
}
