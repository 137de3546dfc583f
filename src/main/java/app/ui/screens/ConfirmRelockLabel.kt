/*
 * Draws one fixed bold Vietnamese label; the object is called like a composable function through
 * invoke.
 */
package app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

object ConfirmRelockLabel {
    @Composable
    operator fun invoke() {
        Text("Xác nhận khóa lại", fontWeight = FontWeight.Bold)
    }
}
