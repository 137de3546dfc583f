package app.ui.screens

class ProgressFraction(
    private val current: Int,
    private val total: Int,
) {
    /**
     * Example: 3/4 gives 0.75; 5/4 clamps to 1; negatives and a total of 0 to 0.
     */
    operator fun invoke(): Float = (if (total == 0) 0f else current.toFloat() / total.toFloat()).coerceIn(minimumValue = 0f, maximumValue = 1f)
}
