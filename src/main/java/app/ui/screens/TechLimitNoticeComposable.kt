/*
 * Draws the heading of a technical-limitation notice: an info icon in the accent color and a bold
 * 17 sp title, 8 dp apart and centered vertically. The object has a composable invoke, so callers
 * write TechLimitNoticeComposable() inside their layout.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

object TechLimitNoticeComposable {
    @Composable
    operator fun invoke() {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Default.Info, contentDescription = null, tint = AppColors.InfoAccent)
            Text("Lưu ý giới hạn kỹ thuật", fontSize = 17.sp, fontWeight = FontWeight.Bold)
        }
    }
}
