package serialization

import com.google.crypto.tink.shaded.protobuf.ByteString
import keys.ParsedKey
import com.google.crypto.tink.proto.OutputPrefixType

/** A key in its stored form (Tink's proto serialization): the proto's type URL and bytes, its prefix type and id. */
class StoredKey(val typeUrl: String, val value: ByteString, val outputPrefixType: OutputPrefixType, val idRequirement: Int?)

/** Reads a key from its stored form. */
fun interface KeyParseFunction {
    fun parse(stored: StoredKey): ParsedKey
}
