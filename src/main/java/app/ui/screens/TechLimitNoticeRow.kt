/*
 * Provides one shared composable lambda for a notice row about Android technical limits: an info
 * icon, a column with a title and subtitle, and a trailing chevron. Because the lambda is held in
 * an object, every caller reuses the same instance.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

/** Dòng thẻ «Lưu ý giới hạn kỹ thuật». */
object TechLimitNoticeRow {
    val instance: @Composable () -> Unit = {
        Row(
            Modifier.padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Both icons pass a null description, so screen readers announce only the two texts.
            Icon(Icons.Default.Info, null, tint = AppColors.InfoIcon)
            // weight(1f) comes from the enclosing Row's scope and gives this column all the width
            // left after both icons, which keeps the chevron pinned to the end even when the text
            // is long.
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.Top) {
                Text(
                    "Lưu ý giới hạn kỹ thuật của Android",
                    color = AppColors.TextPrimary,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                Text(
                    "Safe Mode, khôi phục cài đặt gốc, ADB",
                    color = AppColors.TextSecondary,
                    fontSize = 12.sp,
                )
            }
            Icon(Icons.Default.ChevronRight, null, tint = AppColors.IconMuted)
        }
    }
}
