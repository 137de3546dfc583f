/*
 * Provides a no-argument callback that steps one difficulty's ratio and writes the rebalanced
 * result back into shared Compose state.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import app.oem.Difficulty
import app.oem.DifficultyRatio
import app.oem.rebalanceDifficulty

class StepAdjustLambda(
    private val target: Difficulty,
    private val offset: Int,
    private val valueState: MutableState<DifficultyRatio>,
    private val mode: Int,
) : Function0<Unit> {
    // Mode 0 lowers the value by 5, any other mode raises it by 5.
    override fun invoke() {
        // The step is applied to the fixed offset, not to the current state. With offset 30, each
        // call requests 25 or 35, however many times it runs.
        when (mode) {
            0 -> run {
                valueState.value =
                    rebalanceDifficulty(valueState.value, target, offset - 5)
            }

            else ->
                valueState.value =
                    rebalanceDifficulty(valueState.value, target, offset + 5)
        }
    }
}
