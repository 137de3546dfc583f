/*
 * Shows a one-line info notice inside a column: an info icon, an 8 dp gap, then small text taken
 * from the usage stats response, or a built-in Vietnamese notice about iOS devices when the
 * response gives none.
 */
package app.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import vn.ixvavo.app.data.model.ChildUsageStatsResponse

@Composable
fun ColumnScope.DeviceNoticeContent(
    usageStats: ChildUsageStatsResponse?,
) {
    Row(
        modifier = Modifier.padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has a null content description, so accessibility services skip it and only the
        // text beside it is read.
        Icon(
            Icons.Default.Info,
            null,
            tint = AppColors.InfoIcon
        )
        Spacer(modifier = Modifier.width(8.dp))
        // The built-in text is used both when usageStats itself is null and when it carries no
        // deviceDisclaimer.
        val disclaimer: String = usageStats?.deviceDisclaimer
            ?: "Lưu ý: Đối với thiết bị iOS của con, Apple không cho phép thu thập chi tiết thời gian sử dụng từng ứng dụng từ xa."
        Text(
            text = disclaimer,
            color = AppColors.InfoText,
            fontSize = 12.sp
        )
    }
}
