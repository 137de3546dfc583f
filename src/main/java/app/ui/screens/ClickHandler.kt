/*
 * Turns an integer kind into a no-argument callback that, when invoked, writes a fixed value into
 * one shared MutableState, so one class can serve many click targets.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState

internal class ClickHandler(private val kind: Int, state: MutableState<*>) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    private val state = state as MutableState<Any?>

    override fun invoke() {
        when (kind) {
            0 -> state.value = false
            1 -> state.value = true
            2 -> state.value = false
            3 -> state.value = false
            4 -> state.value = false
            5 -> state.value = true
            6 -> state.value = true
            7 -> state.value = true
            8 -> state.value = false
            9 -> state.value = true
            10 -> state.value = false
            11 -> state.value = false
            // Kinds 12, 13, 23, 24 and 25 write Int values, and 17 and 22 write null, so these
            // need Int or nullable states.
            12 -> state.value = 0
            13 -> state.value = 1
            14 -> state.value = false
            15 -> state.value = true
            16 -> state.value = true
            17 -> state.value = null
            18 -> state.value = false
            19 -> state.value = false
            20 -> state.value = false
            21 -> state.value = false
            22 -> state.value = null
            23 -> state.value = 0
            24 -> state.value = 1
            25 -> state.value = 0
            26 -> state.value = false
            27 -> state.value = true
            // Kind 28 and every unlisted kind flip the current value, which must be a non-null
            // Boolean or the cast throws.
            28 -> state.value = !(state.value as Boolean)
            else -> state.value = !((state.value) as Boolean)
        }
    }
}
