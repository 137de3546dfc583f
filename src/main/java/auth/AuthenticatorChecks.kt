package auth

import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK
import androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL

/** androidx.biometric's checks of an allowed-authenticators value, as the activity's prompt calls them. */
object AuthenticatorChecks {
    /** A biometric class alone or with the screen lock, or the screen lock alone. */
    fun isCombinationSupported(authenticators: Int) = authenticators in
        setOf(BIOMETRIC_STRONG, BIOMETRIC_WEAK, DEVICE_CREDENTIAL, BIOMETRIC_STRONG or DEVICE_CREDENTIAL, BIOMETRIC_WEAK or DEVICE_CREDENTIAL)

    /** Whether the screen lock may authenticate, in which case the prompt has no negative button. */
    fun canAuthenticate(authenticators: Int) = (authenticators and DEVICE_CREDENTIAL) != 0
}
