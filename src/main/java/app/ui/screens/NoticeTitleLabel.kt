/*
 * Shows a fixed bold title announcing a trial-phase notice; it reads no state.
 */
package app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

class NoticeTitleLabel {
    @Composable
    operator fun invoke() {
        Text("Thông Báo Giai Đoạn Thử Nghiệm", fontWeight = FontWeight.Bold)
    }
}
