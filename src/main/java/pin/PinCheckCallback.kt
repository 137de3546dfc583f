package pin

import androidx.compose.runtime.MutableState

/**
 * The parent-PIN check's answer for a PIN dialog: the dialog's [state] (its busy flag) is cleared
 * whatever the answer, and [onVerified] runs when the PIN was right.
 */
class PinCheckCallback(private val onVerified: () -> Any?, private val state: MutableState<*>) : (Boolean) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(verified: Boolean) {
        (state as MutableState<Boolean>).value = false
        if (verified) onVerified()
    }
}
