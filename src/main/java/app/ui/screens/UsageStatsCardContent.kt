/*
 * Card body showing a child's total usage time as hours and minutes, plus the last update time
 * when there is one. Null stats show 0 phút.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import vn.ixvavo.app.data.model.ChildUsageStatsResponse

class UsageStatsCardContent(private val usageStats: ChildUsageStatsResponse?) {

    @Composable
    fun Content() {
        Column(modifier = Modifier.padding(20.dp), verticalArrangement = Arrangement.Top) {
            Text("Tổng thời gian sử dụng", fontSize = 14.sp, color = AppColors.TextSecondary)
            Spacer(Modifier.height(4.dp))

            // Null stats and a null total both count as 0 minutes.
            val minutes = usageStats?.totalUsageMinutes ?: 0
            val h = minutes / 60
            val m = minutes % 60
            // Under an hour, only minutes show: 135 gives "2h 15p" and 45 gives "45 phút".
            val formatted = if (h > 0) "${h}h ${m}p" else "$m phút"
            Text(formatted, fontSize = 32.sp, fontWeight = FontWeight.ExtraBold, color = AppColors.Primary)

            // usageStats is a private val, so this check lets the text below use it without a null
            // check. The timestamp is shown as given, with no formatting.
            if (usageStats?.lastUpdatedAt != null) {
                Text(
                    text = "Cập nhật lần cuối: ${usageStats.lastUpdatedAt}",
                    fontSize = 11.sp,
                    color = AppColors.TextMuted,
                )
            }
        }
    }
}
