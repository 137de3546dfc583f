package text

/** Kotlin's string search, in the static form the activity calls it. */
object StringUtils {
    fun contains(text: CharSequence, other: CharSequence, ignoreCase: Boolean) = text.contains(other, ignoreCase)
}
