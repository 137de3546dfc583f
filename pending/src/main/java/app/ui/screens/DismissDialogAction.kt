package app.ui.screens

import androidx.compose.runtime.MutableState

// Hides the current dialog and shows the next one; any variant other than 0 first reads the shared time zone.
fun internalInvokeDismissDialogAction(
    dismissed: MutableState<Boolean>,
    next: MutableState<Boolean>,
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
                // The value read here is discarded.
                appTimeZone
                dismissed.value = false
                next.value = true
            }
        }
    }
}
