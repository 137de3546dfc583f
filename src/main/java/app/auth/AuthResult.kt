package app.auth

/** androidx.biometric's authentication result, under the name the parent lock's callback uses. */
typealias AuthResult = androidx.biometric.BiometricPrompt.AuthenticationResult
