package com.google.crypto.tink.shaded.protobuf

/** Tink's shaded protobuf bytes, under their short name. */
typealias i_2 = ByteString

/** The empty extension registry the key parsers read with. */
object r_2 {
    fun a(): ExtensionRegistryLite = ExtensionRegistryLite.getEmptyRegistry()
}
