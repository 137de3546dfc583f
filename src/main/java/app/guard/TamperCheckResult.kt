package app.guard

data class TamperCheckResult(
    val isTamper: Boolean,
    val action: TamperAction,
    val matchedKeyword: String? = null,
    val matchedPackage: String? = null
) {
    /**
     * Shorthand for a non-tamper result carrying only an action.
     */
    constructor(action: TamperAction) : this(false, action, null, null)
}
