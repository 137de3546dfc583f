/*
 * Renders a checklist of five protection permissions with a pass counter. Each row shows whether
 * its permission is granted and offers a button that opens the matching settings screen. The
 * caller passes in the grant states as booleans and also supplies the accessibility and
 * usage-access openers. The other three rows launch system settings intents themselves through the
 * passed Context. Nothing is stored here, so the caller must recompose with fresh booleans after
 * the user returns from settings.
 */
package app.ui.screens

import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

@Composable
internal fun PermissionChecklist(
    accessibilityEnabled: Boolean,
    openAccessibilitySettings: () -> Unit,
    deviceAdminEnabled: Boolean,
    batteryUnrestrictedEnabled: Boolean,
    overlayEnabled: Boolean,
    usageAccessEnabled: Boolean,
    context: Context,
    openUsageSettings: () -> Unit
) {
    Column(
        modifier = Modifier.padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // Counts the true flags among the five. For example, if accessibility and overlay are
        // granted and the rest are false, the count is 2, shown as 2/5.
        val passedCount = listOf(
            accessibilityEnabled,
            deviceAdminEnabled,
            batteryUnrestrictedEnabled,
            overlayEnabled,
            usageAccessEnabled
        ).count { it }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "Tự kiểm tra quyền bảo vệ",
                color = AppColors.TextPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
            // The colour is success only at exactly 5, so any missing permission shows the warning
            // colour. The denominator is hard-coded and must change if a row is added.
            Text(
                text = "$passedCount/5 đạt",
                color = if (passedCount == 5) AppColors.Success else AppColors.Warning,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
        HorizontalDivider(color = AppColors.Divider)

        PermissionCheckItemRow(
            title = "Trợ năng (Accessibility)",
            desc = "Giám sát thao tác gỡ app, tắt khoá",
            granted = accessibilityEnabled,
            btnText = "Bật",
            onClick = { openAccessibilitySettings() }
        )
        // Opens the general security settings page rather than a specific admin screen, so the
        // user has to find the admin entry there.
        PermissionCheckItemRow(
            title = "Quản trị viên thiết bị",
            desc = "Chặn tự ý gỡ cài đặt app trên máy",
            granted = deviceAdminEnabled,
            btnText = "Kích hoạt",
            onClick = {
                context.startActivity(Intent(Settings.ACTION_SECURITY_SETTINGS).apply {
                    // NEW_TASK is set because the context may not be an Activity, and starting an
                    // activity from a non-Activity context without this flag throws.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                })
            }
        )
        PermissionCheckItemRow(
            title = "Pin chạy nền không hạn chế",
            desc = "Tránh hệ thống tự tắt dịch vụ bảo vệ",
            granted = batteryUnrestrictedEnabled,
            btnText = "Chỉnh Pin",
            onClick = {
                context.startActivity(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                })
            }
        )
        PermissionCheckItemRow(
            title = "Hiển thị nổi (Overlay)",
            desc = "Hiện màn hình khoá cảnh báo tức thì",
            granted = overlayEnabled,
            btnText = "Cấp quyền",
            onClick = {
                context.startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                })
            }
        )
        // Like the accessibility row, this delegates to a caller lambda instead of building an
        // intent here.
        PermissionCheckItemRow(
            title = "Truy cập dữ liệu sử dụng",
            desc = "Theo dõi thời gian sử dụng ứng dụng",
            granted = usageAccessEnabled,
            btnText = "Cấp quyền",
            onClick = { openUsageSettings() }
        )
    }
}
