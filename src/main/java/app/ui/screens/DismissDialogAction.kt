package app.ui.screens

import androidx.compose.runtime.MutableState

// Hides the current dialog and shows the next one, whatever the variant.
fun DismissDialogAction(
    dismissed: MutableState<in Boolean>,
    next: MutableState<in Boolean>,
    variant: Int
): Function0<Unit> {
    // Nothing changes until the returned function is invoked.
    return {
        when (variant) {
            0 -> {
                dismissed.value = false
                next.value = true
            }
            else -> {
                dismissed.value = false
                next.value = true
            }
        }
    }
}
