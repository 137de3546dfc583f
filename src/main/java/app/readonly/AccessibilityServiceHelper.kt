package app.readonly

/** androidx.biometric's authentication callback, under the name the parent lock's callback extends. */
typealias AccessibilityServiceHelper = androidx.biometric.BiometricPrompt.AuthenticationCallback
