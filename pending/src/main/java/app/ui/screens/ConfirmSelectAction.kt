package app.ui.screens

import androidx.compose.runtime.MutableState
import java.util.TimeZone

class ConfirmSelectAction(
    val enabled: Boolean,
    val selectedId: String,
    val onSelect: ChildActionHandler,
    val selectedIdState: MutableState<String?>,
    val errorState: MutableState<String?>
) : () -> Any? {
    override fun invoke(): Any? {
        // Acts only when enabled is false. The selection and cleared error are written before
        // onSelect receives the same id.
        if (!enabled) {
            // Reads the shared time zone; the value is not used.
            val zone: TimeZone = timeZone
            selectedIdState.value = selectedId
            errorState.value = null
            onSelect.invoke(selectedId)
        }
        return Unit
    }
}
