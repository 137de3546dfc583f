/*
 * Handles the result of a biometric prompt for the given activity, and only touches its parent
 * view model's lock flag and failed PIN count.
 */
package app.billing

import androidx.biometric.BiometricPrompt.AuthenticationCallback
import androidx.biometric.BiometricPrompt.AuthenticationResult
import vn.ixvavo.app.MainActivity

class BiometricCallback(
    val activity: MainActivity,
) : AuthenticationCallback() {
    /**
     * Errors are ignored, so the parent lock and the failed PIN count stay as they were.
     */
    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {}

    /**
     * Success turns the parent lock off and resets the failed PIN tries.
     */
    override fun onAuthenticationSucceeded(result: AuthenticationResult) {
        val viewModel = activity.parentViewModel
        viewModel.parentLockActiveState.value = false
        viewModel.failedPinTriesState.value = 0
    }
}
