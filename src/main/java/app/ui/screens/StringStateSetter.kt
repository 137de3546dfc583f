/*
 * Captures a string and a string state as a no-argument callback that, when invoked, stores that
 * string into the state.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState

class StringStateSetter(private val value: String, private val state: MutableState<String>, private val index: Int) : () -> Unit {
    override fun invoke() {
        when (index) {
            0 -> state.value = value
            1 -> state.value = value
            else -> state.value = value
        }
    }
}
