package app.adapter

import java.security.GeneralSecurityException
import com.google.crypto.tink.proto.OutputPrefixType

/** How a MAC key marks its tags; a parameters builder starts with no prefix. */
enum class MacVariant {
    TINK, CRUNCHY, LEGACY, NO_PREFIX;

    companion object {
        val CMAC_DEFAULT = NO_PREFIX
        val HMAC_DEFAULT = NO_PREFIX
    }
}

/** The hash an HMAC key uses. */
enum class MacHash { SHA1, SHA224, SHA256, SHA384, SHA512 }

/** An AES-CMAC key's parameters: key and tag sizes in bytes, and its variant. */
data class CmacParameters(val keySizeBytes: Int, val tagSizeBytes: Int, val variant: MacVariant)

/** An HMAC key's parameters: key and tag sizes in bytes, its hash and its variant. */
data class HmacParameters(val keySizeBytes: Int, val tagSizeBytes: Int, val hashType: MacHash, val variant: MacVariant)

/** A MAC key's variant from its stored output prefix type; an unknown one is refused. */
object CmacVariants {
    fun fromPrefixType(type: OutputPrefixType): MacVariant = when (type) {
        OutputPrefixType.TINK -> MacVariant.TINK
        OutputPrefixType.CRUNCHY -> MacVariant.CRUNCHY
        OutputPrefixType.LEGACY -> MacVariant.LEGACY
        OutputPrefixType.RAW -> MacVariant.NO_PREFIX
        else -> throw GeneralSecurityException("Unable to parse OutputPrefixType: ${type.number}")
    }
}

/** An HMAC key's stored hash and prefix type as its parameters take them; unknown ones are refused. */
object HmacConversions {
    fun hashTypeOf(type: com.google.crypto.tink.proto.HashType): MacHash =
        MacHash.entries.firstOrNull { it.name == type.name } ?: throw GeneralSecurityException("Unable to parse HashType: ${type.number}")

    fun variantOf(type: OutputPrefixType): MacVariant = CmacVariants.fromPrefixType(type)
}
