package secret

/** A key's secret bytes (the kind is the one its parser gives). */
class SecretHolder(private val bytes: ByteArray, val kind: Int) {
    fun size() = bytes.size
}
