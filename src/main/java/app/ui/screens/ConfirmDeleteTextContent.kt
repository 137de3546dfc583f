package app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

/**
 * Dialog title in the shared dialog-title colour; stateless, so one object serves all uses.
 */
object ConfirmDeleteTextContent {
    @Composable
    operator fun invoke() {
        Text("Xác nhận xóa bé", color = AppColors.DialogTitle, fontSize = 18.sp, fontWeight = FontWeight.Bold)
    }
}
