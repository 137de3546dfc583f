/*
 * Kind 0 clears the flag and then always runs the action. Every other kind runs the action only
 * while the flag is false.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState

class FlagGatedAction(
    val action: () -> Unit,
    val flag: MutableState<Boolean>,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                flag.value = false
                action()
            }
            1 -> if (!flag.value) action()
            else -> if (!flag.value) action()
        }
    }
}
