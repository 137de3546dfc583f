/*
 * Displays a child's latest reported location as a card. It starts with a header naming the child,
 * then shows either the address with coordinates beneath it or a placeholder with coordinates.
 * Battery level and last-update time follow when those fields are present. The class holds the
 * location response and the profile, and invoke receives a ColumnScope but emits its own padded
 * Column.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import vn.ixvavo.app.data.model.ChildLocationResponse
import vn.ixvavo.app.data.model.ChildProfile

class LocationCardContent(private val location: ChildLocationResponse, private val child: ChildProfile) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.Top) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(imageVector = Icons.Default.LocationOn, contentDescription = null, tint = AppColors.Accent)
                Spacer(Modifier.width(8.dp))
                // The header uses displayName from the ChildProfile passed in, not any name
                // carried in the location response.
                Text(text = "Vị trí hiện tại của ${child.displayName}", fontSize = 15.sp, fontWeight = FontWeight.Bold)
            }
            Spacer(Modifier.height(8.dp))
            // isNullOrBlank treats a missing, empty or whitespace-only address alike, so any of
            // these selects the placeholder branch. Both branches print the same coordinate line,
            // with latitude and longitude inserted as their string forms.
            if (!location.address.isNullOrBlank()) {
                Text(text = location.address, color = AppColors.TextPrimary, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
                Spacer(Modifier.height(2.dp))
                Text(text = "Tọa độ: ${location.latitude}, ${location.longitude}", color = AppColors.TextSecondary, fontSize = 11.sp)
            } else {
                Text(text = "Chưa xác định địa chỉ", color = AppColors.TextMuted, fontSize = 13.sp, fontWeight = FontWeight.Medium)
                Text(text = "Tọa độ: ${location.latitude}, ${location.longitude}", color = AppColors.TextSecondary, fontSize = 11.sp)
            }
            // The battery line and its spacer appear only when batteryLevel is non-null. A level
            // of 0 still shows, as 0%.
            location.batteryLevel?.let { batt ->
                Spacer(Modifier.height(4.dp))
                Text(text = "Mức pin thiết bị: $batt%", color = AppColors.TextSecondary, fontSize = 12.sp)
            }
            // When lastLocationAt is null the update line is left out entirely. Otherwise its text
            // comes from formatDateTime.
            if (location.lastLocationAt != null) {
                Text(text = "Cập nhật lần cuối: ${formatDateTime(location.lastLocationAt)}", color = AppColors.TextHint, fontSize = 11.sp)
            }
        }
    }
}
