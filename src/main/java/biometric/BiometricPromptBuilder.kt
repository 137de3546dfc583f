package biometric

/** androidx.biometric's prompt-info builder, under the name the activity uses. */
typealias BiometricPromptBuilder = androidx.biometric.BiometricPrompt.PromptInfo.Builder
