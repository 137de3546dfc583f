/*
 * Renders a fixed bold label about permanently deleting the account, in the default colour and
 * size.
 */
package app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

object DeleteAccountTextContent {
    @Composable
    operator fun invoke() {
        Text("Xoá vĩnh viễn tài khoản", fontWeight = FontWeight.Bold)
    }
}
