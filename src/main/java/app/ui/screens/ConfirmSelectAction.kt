/*
 * Click handler that records selectedId in the shared state, clears any error and then hands the
 * id to onSelect.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState

class ConfirmSelectAction(
    val enabled: Boolean,
    val selectedId: String,
    val onSelect: ChildActionHandler,
    val selectedIdState: MutableState<String?>,
    val errorState: MutableState<String?>
) : () -> Any? {
    /**
     * State is written before onSelect runs, so a handler reading selectedIdState or errorState
     * already sees the new values.
     */
    override fun invoke(): Any? {
        if (!enabled) {
            selectedIdState.value = selectedId
            errorState.value = null
            onSelect.invoke(selectedId)
        }
        return Unit
    }
}
