package app.biometric

/** coil's one side of a size, under the name the image utilities give it. */
typealias BiometricCapability = coil.size.Dimension
