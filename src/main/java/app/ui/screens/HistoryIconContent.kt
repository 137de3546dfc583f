/*
 * Draws an 18 dp history icon tinted with the primary colour.
 */
package app.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.History
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors

@Composable
fun HistoryIconContent() {
    Icon(
        imageVector = Icons.Default.History,
        contentDescription = "Lịch sử bảo vệ",
        modifier = Modifier.size(18.dp),
        tint = AppColors.Primary
    )
}
