package aead

import java.security.GeneralSecurityException
import com.google.crypto.tink.proto.OutputPrefixType

/** How an AEAD key marks its ciphertexts: Tink's 5-byte prefix, the legacy "crunchy" one, or none. */
enum class AeadVariant { TINK, CRUNCHY, NO_PREFIX }

/** An AES-EAX key's parameters: key, IV and tag sizes in bytes, and its variant. */
data class EaxParameters(val keySizeBytes: Int, val ivSizeBytes: Int, val tagSizeBytes: Int, val variant: AeadVariant)

/** An AES-GCM key's parameters: key, IV and tag sizes in bytes, and its variant. */
data class GcmParameters(val keySizeBytes: Int, val ivSizeBytes: Int, val tagSizeBytes: Int, val variant: AeadVariant)

/** An AES-GCM-SIV key's parameters: its key size in bytes and its variant. */
data class GcmSivParameters(val keySizeBytes: Int, val variant: AeadVariant)

/** An AEAD key's variant from its stored output prefix type; LEGACY and unknown ones are refused. */
object AeadVariants {
    fun fromPrefixType(type: OutputPrefixType): AeadVariant = when (type) {
        OutputPrefixType.TINK -> AeadVariant.TINK
        OutputPrefixType.CRUNCHY -> AeadVariant.CRUNCHY
        OutputPrefixType.RAW -> AeadVariant.NO_PREFIX
        else -> throw GeneralSecurityException("Unable to parse OutputPrefixType: ${type.number}")
    }
}
