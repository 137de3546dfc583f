/*
 * Draws one fixed bold title string, with no parameters and no state.
 */
package app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

internal object RemoveDeviceTitleText {

    @Composable
    operator fun invoke() {
        Text("Gỡ Thiết Bị", fontWeight = FontWeight.Bold)
    }
}
