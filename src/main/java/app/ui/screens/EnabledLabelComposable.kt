/*
 * Draws a small bold, padded label in the enabled-label color; it takes no input, so every use
 * shows the same text.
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

private object EnabledLabelComposable {
    @Composable
    operator fun invoke() {
        // The 8dp horizontal and 4dp vertical padding belong to the label itself, so a caller's
        // background or border sits around that spacing.
        Text(
            text = "Đã bật",
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
            color = AppColors.enabledLabelColor,
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
