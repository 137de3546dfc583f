package biometric

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.screens.ComposableLambdas

/** The parent lock's way in through the phone's biometrics or screen lock. */
object BiometricUnlockButton {
    /** The "Mở khóa" button that shows the phone's prompt ([onClick]); off while [enabled] is false. */
    @Composable
    fun Show(enabled: Boolean, onClick: () -> Unit) =
        Button(onClick = onClick, modifier = Modifier.fillMaxWidth(), enabled = enabled, content = ComposableLambdas.unlockButtonContent)
}
