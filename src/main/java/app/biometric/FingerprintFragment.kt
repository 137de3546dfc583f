package app.biometric

import androidx.fragment.app.Fragment

/** The fingerprint dialog: its icon status and its help text, reset once an error has shown. */
class FingerprintFragment : Fragment() {
    val dialog = FingerprintDialogState()
}

class FingerprintDialogState {
    var state = 0
        private set
    var helpMessage: CharSequence? = null
        private set

    fun setStatus(value: Int) {
        state = value
    }

    fun setMessage(value: CharSequence) {
        helpMessage = value
    }
}
