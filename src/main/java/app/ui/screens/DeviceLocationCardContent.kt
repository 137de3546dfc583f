/*
 * Builds a card of the child's devices showing whether each one can report its location.
 * LocationDeviceStatusCard passes the response's note and device list to DeviceStatusRows. For
 * each device, that function normalizes the permission through effectiveLocationPermissionLevel,
 * turns the level into a label and combines it with the service flag to choose normal or muted
 * text.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import vn.ixvavo.app.data.model.ChildLocationResponse
import vn.ixvavo.app.data.model.DeviceLocationDetail

/**
 * Content of the device status card: a title, an optional note and, per device,
 * its permission level, background-service status and last-report freshness.
 */
@Composable
private fun ColumnScope.DeviceStatusRows(note: String?, devices: List<DeviceLocationDetail>) {
    // The padding sits on this inner column, so the title, note and rows are all inset 16 dp from
    // the card edge.
    Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text(text = "Trạng thái máy con", fontSize = 15.sp, fontWeight = FontWeight.Bold)
        // Any non-null note gets its own tinted box, even an empty one; a null note adds nothing.
        if (note != null) {
            Surface(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(10.dp), color = AppColors.surface) {
                Text(text = note, modifier = Modifier.padding(10.dp), fontSize = 11.sp, color = AppColors.BodyText)
            }
        }
        // With no devices, the card shows only the title and any note.
        devices.forEach { device ->
            val perm = effectiveLocationPermissionLevel(device.locationPermission)
            // Only ALWAYS and WHEN_IN_USE get their own labels; NONE and any other returned level
            // fall through to the not-granted label.
            val permLabel = when (perm) {
                "ALWAYS" -> "Luôn cho phép"
                "WHEN_IN_USE" -> "Chỉ khi dùng app"
                else -> "Chưa cấp quyền"
            }
            // Both conditions must hold: WHEN_IN_USE with the service running counts as alive,
            // while ALWAYS with the service stopped is shown muted.
            val alive = perm != "NONE" && device.locationServiceRunning
            Column(modifier = Modifier.fillMaxWidth().padding(top = 4.dp)) {
                // The name falls back to the platform, then to a generic label when both are null.
                Text(
                    text = device.deviceName ?: device.platform ?: "Thiết bị",
                    color = AppColors.StrongText,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold
                )
                // Permission + service status — muted when permission is missing
                // or the service isn't running.
                Text(
                    text = "Quyền vị trí: $permLabel · Dịch vụ: ${if (device.locationServiceRunning) "đang chạy" else "chưa chạy"}",
                    color = if (alive) AppColors.BodyText else AppColors.MutedText,
                    fontSize = 12.sp
                )
                // Freshness of the last report.
                Text(
                    text = if (device.lastLocationAt != null) "Cập nhật lần cuối: ${formatDateTime(device.lastLocationAt)}" else "Chưa gửi vị trí lần nào",
                    color = AppColors.HintText,
                    fontSize = 11.sp
                )
            }
        }
    }
}

/** The location screen's card of the child's phones and their location status. */
@Composable
fun LocationDeviceStatusCard(location: ChildLocationResponse) = Card { DeviceStatusRows(location.note, location.devices) }
