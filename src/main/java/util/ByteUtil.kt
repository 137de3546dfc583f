package util

/** Byte helpers of the key parsers. */
object ByteUtil {
    /** A copy of [bytes], so a key keeps its own. */
    fun wrap(bytes: ByteArray): ByteArray = bytes.copyOf()
}
