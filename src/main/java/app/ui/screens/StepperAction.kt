package app.ui.screens

import androidx.compose.runtime.MutableIntState

internal class StepperAction(
    private val min: Int,
    private val max: Int,
    private val state: MutableIntState,
    private val mode: Int
) : () -> Unit {

    // Mode 0 steps down to the previous multiple of 5, any other mode steps up to the next one
    override fun invoke() {
        when (mode) {
            // Integer division truncates, so 12 becomes 10 and 10 becomes 5. Stepping up, 12
            // becomes 15.
            0 -> state.intValue =
                ((state.intValue - 1) / 5 * 5).coerceIn(min, max)
            else -> state.intValue =
                ((state.intValue / 5 + 1) * 5).coerceIn(min, max)
        }
    }
}
