package app.billing

import app.auth.AuthResult
import app.readonly.AccessibilityServiceHelper
import vn.ixvavo.app.MainActivity

class BiometricCallback(
    val activity: MainActivity,
) : AccessibilityServiceHelper() {
    /**
     * An error leaves the parent lock on.
     */
    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {}

    /**
     * Success turns the parent lock off and resets the failed PIN tries.
     */
    override fun onAuthenticationSucceeded(result: AuthResult) {
        val viewModel = activity.parentViewModel
        viewModel.parentLockActiveState.value = false
        viewModel.failedPinTriesState.value = 0
    }
}
