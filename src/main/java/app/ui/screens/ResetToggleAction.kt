/*
 * Each call bumps counter by one, sets flagState to the captured flag and clears resetState, in
 * that order.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState

class ResetToggleAction(
    private val flag: Boolean,
    private val counter: MutableState<Int>,
    private val flagState: MutableState<Boolean>,
    private val resetState: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        this.counter.value = this.counter.value + 1
        this.flagState.value = this.flag
        this.resetState.value = false
    }
}
