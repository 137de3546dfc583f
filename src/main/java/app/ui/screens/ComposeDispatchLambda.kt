/*
 * Holds one of two deferred composable calls, tagged by the constructor that built it, and emits
 * it on invoke: a location note for kind 0, a biometric unlock button otherwise.
 */
package app.ui.screens

import androidx.compose.runtime.Composable
import biometric.BiometricUnlockButton

class ComposeDispatchLambda {
    val kind: Int
    val flag: Boolean
    val content: Any

    constructor(content: String, flag: Boolean) {
        this.kind = 0
        this.content = content
        this.flag = flag
    }

    constructor(flag: Boolean, content: () -> Unit) {
        this.kind = 1
        this.flag = flag
        this.content = content
    }

    @Composable
    operator fun invoke() {
        // Any kind other than 0 casts content to a lambda.
        when (kind) {
            0 -> {
                LocationInfoNote(content as String, flag)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                BiometricUnlockButton.Show(flag, content as () -> Unit)
            }
        }
    }
}
