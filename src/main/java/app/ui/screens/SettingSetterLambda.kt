/*
 * A no-argument callback that stores a fixed value, picked by caseIndex, into the given state;
 * index 2 flips the current value instead.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import app.oem.DifficultyRatio

internal class SettingSetterLambda(
    private val caseIndex: Int,
    private val state: MutableState<Any?>,
) : () -> Unit {
    override fun invoke() {
        when (caseIndex) {
            0 -> { val data = DifficultyRatio.EASY; state.value = data }
            1 -> { val data = DifficultyRatio.CHALLENGE; state.value = data }
            // The cast fails unless the state holds a Boolean.
            2 -> { state.value = !(state.value as Boolean) }
            3 -> { state.value = "BY_SUBJECT" }
            4 -> { state.value = "SHUFFLE" }
            else -> { state.value = null }
        }
    }
}
