/*
 * Draws one fixed bold text that takes no parameters, so every call shows the same string with
 * default size and color.
 */
package app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

// Bold label of the logout button.
object LogoutLabelLambda {

    @Composable
    operator fun invoke() {
        val text = "Đăng Xuất"
        val bold = FontWeight.Bold
        Text(
            text = text,
            fontWeight = bold
        )
    }
}
