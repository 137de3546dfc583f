/*
 * A stateless, file-private composable object that draws the bold heading text for changing the
 * parent PIN.
 */
package app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

private object ChangePinTitleLabel {
    @Composable
    operator fun invoke() {
        Text("Đổi Mã PIN Phụ Huynh", fontWeight = FontWeight.Bold)
    }
}
