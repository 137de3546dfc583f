/*
 * Steps a minute value by 30 and hands it to the setter. Mode 0 lowers it to no less than 30, and
 * any other mode raises it to at most 480.
 */
package app.ui.screens

internal class StepMinutesLambda(
    val currentValue: Int,
    val mode: Int,
    val setter: (Int) -> Unit,
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
                setter.invoke((currentValue - 30).coerceAtLeast(30))
                return
            }
            else -> {
                setter.invoke((currentValue + 30).coerceAtMost(480))
                return
            }
        }
    }
}
