/*
 * A no-argument callback that writes one value, picked by caseIndex, into the given state: false,
 * null or true for fixed indices, and a flip at 22. The constructor accepts a state of any element
 * type, and the field casts it once so that every case can write without further casts. Nothing
 * checks that the written value suits that state.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import app.oem.DifficultyRatio

internal class StateResetLambda(
    private val caseIndex: Int,
    state: MutableState<*>,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    private val state = state as MutableState<Any?>

    override fun invoke() {
        // Any index outside 0..28, negative ones included, falls through to
        // DifficultyRatio.DEFAULT.
        when (caseIndex) {
            0 -> { state.value = false }
            1 -> { state.value = false }
            2 -> { state.value = false }
            3 -> { state.value = false }
            4 -> { state.value = false }
            5 -> { state.value = null }
            6 -> { state.value = null }
            7 -> { state.value = null }
            8 -> { state.value = null }
            9 -> { state.value = null }
            10 -> { state.value = null }
            11 -> { state.value = null }
            12 -> { state.value = null }
            13 -> { state.value = null }
            14 -> { state.value = null }
            15 -> { state.value = null }
            16 -> { state.value = true }
            17 -> { state.value = true }
            18 -> { state.value = true }
            19 -> { state.value = true }
            20 -> { state.value = null }
            21 -> { state.value = null }
            // Index 22 flips the current value, and the cast fails unless that value is a Boolean.
            22 -> { state.value = !(state.value as Boolean) }
            23 -> { state.value = null }
            24 -> { state.value = null }
            25 -> { state.value = false }
            26 -> { state.value = false }
            27 -> { state.value = true }
            28 -> { state.value = false }
            else -> { state.value = DifficultyRatio.DEFAULT }
        }
    }
}
