package app.guard

/**
 * Exposes normalize as a (String) -> String value for APIs that take a function.
 */
object NormalizeFunction : (String) -> String {
    override fun invoke(text: String): String {
        return KeywordMatcher.normalize(text)
    }
}
