/*
 * Renders a short bold status label in gold, padded 8dp horizontally and 4dp vertically. The
 * object holds no state, so every call produces the same text.
 */
package app.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

object ReceivedLabelContent {
    @Composable
    operator fun invoke() = Text(
        text = "Đã nhận",
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
        color = AppColors.GoldPrimary,
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold,
    )
}
