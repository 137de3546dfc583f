/*
 * Resets screen selection state when run. Kind 0 clears the first two states and sets the third to
 * 2; the factory passes child id, child name and tab. Any other kind clears the second and third
 * only while the first holds false.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState

private class ResetStatesAction(
    private val caseId: Int,
    private val enabledState: MutableState<Any?>,
    private val childState: MutableState<Any?>,
    private val pendingState: MutableState<Any?>
) {
    operator fun invoke() {
        when (caseId) {
            0 -> {
                enabledState.value = null
                childState.value = null
                // Tab value 2 is the app-lock tab that the bottom bar opens.
                pendingState.value = 2
            }
            else -> if (!(enabledState.value as Boolean)) {
                childState.value = null
                pendingState.value = null
            }
        }
    }
}

/** The bottom bar's app-lock tab: [childId] and [childName] are cleared and [tab] becomes 2 (kind 0). */
internal fun ResetStatesAction(childId: MutableState<*>, childName: MutableState<*>, tab: MutableState<Int>, kind: Int): () -> Unit =
    { ResetStatesAction(kind, childId.retyped(), childName.retyped(), tab.retyped())() }
