package app.ui.screens

import androidx.compose.runtime.MutableState

/**
 * One value callback for several screens; kind picks what the received value does.
 * 1: a failure message ends loading (state) and is shown in other.
 * 3, 4, 5: a PIN field's text goes into state and the shown message (other) is cleared.
 * 11: the curfew switch; 12, 13: its start and end time fields. Each stores the value in state
 * and marks the settings as edited (other).
 */
class StateSetterLambda(
    state: MutableState<*>,
    other: MutableState<*>,
    private val kind: Int,
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    private val state = state as MutableState<Any?>

    @Suppress("UNCHECKED_CAST")
    private val other = other as MutableState<Any?>

    override fun invoke(value: Any?) {
        when (kind) {
            1 -> {
                state.value = false
                other.value = value
            }
            3, 4, 5 -> {
                state.value = value
                other.value = null
            }
            else -> {
                state.value = value
                other.value = true
            }
        }
    }
}
