/*
 * Renders one device card for a parent-control screen: a clickable header with a platform icon,
 * the device name, a rescan badge, one status line and, for devices with isApple set, a
 * protection-mode note that can open an explanatory dialog. The card owns no device data. It reads
 * DeviceItem fields and the batteryRestricted flag, and writes only to state it is given. Remote
 * commands go through ParentControlViewModel fields plus dialogState, removal goes through
 * onRemoveDevice, and the battery banner hands the device to removeConfirmState, so the caller
 * decides what each state shows.
 */
package app.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.PhoneAndroid
import androidx.compose.material.icons.filled.PhoneIphone
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.child.viewmodel.ParentControlViewModel
import app.ui.theme.AppColors
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import vn.ixvavo.app.data.model.DeviceItem

/**
 * isIphone only picks the icon and its tint, while the status and protection-mode texts read
 * device.isApple, so the two flags are checked independently.
 */
@Composable
internal fun DeviceCardContent(
    batteryRestricted: Boolean,
    device: DeviceItem,
    deviceActions: ParentControlViewModel,
    dialogState: MutableState<Boolean>,
    isIphone: Boolean,
    onRemoveDevice: (DeviceItem) -> Unit,
    removeConfirmState: MutableState<DeviceItem?>,
) {
    Column(modifier = Modifier.padding(10.dp), verticalArrangement = Arrangement.Top) {
        // Tapping anywhere on the header stores the target name, opens the command dialog and
        // clears cmdError and cmdSuccess in the same callback, so a result from an earlier command
        // is not shown for this device. The settings button repeats the same four assignments.
        Row(
            modifier = Modifier.fillMaxWidth().clickable(onClick = { deviceActions.remoteCommandDeviceName = device.deviceName; dialogState.value = true; deviceActions.cmdError = null; deviceActions.cmdSuccess = null }),
            verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // weight(1f) gives the icon and text all width left after the two 32 dp buttons, so a
            // long name squeezes the text instead of pushing the buttons off the card.
            Row(modifier = Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Icon(if (isIphone) Icons.Filled.PhoneIphone else Icons.Filled.PhoneAndroid, null, modifier = Modifier.size(20.dp), tint = if (isIphone) AppColors.appleIcon else AppColors.androidIcon)
                Column(verticalArrangement = Arrangement.Top) {
                    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                        Text(device.deviceName, color = AppColors.TextPrimary, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
                        if (device.needsRescan) {
                            Surface(shape = RoundedCornerShape(4.dp), color = AppColors.rescanBadge) {
                                Text("CẦN QUÉT LẠI", color = AppColors.bright, fontSize = 8.sp, fontWeight = FontWeight.ExtraBold, modifier = Modifier.padding(horizontal = 4.dp, vertical = 1.dp))
                            }
                        }
                    }

                    // Keyed on lastSeenAt, so the check reruns only when that string changes or
                    // the card re-enters composition, not as the clock moves on. A card that stays
                    // on screen with the same lastSeenAt keeps its earlier result even after 30
                    // minutes pass.
                    val isHeartbeatStale = remember(device.lastSeenAt) {
                        val seenAt = device.lastSeenAt
                        // A null or blank timestamp counts as not stale, so the device falls
                        // through to the other status checks.
                        if (seenAt.isNullOrBlank()) false else {
                            try {
                                val fmt = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
                                // Only the first 19 characters are parsed, the length the pattern
                                // yields, so fractional seconds or a zone suffix after them are
                                // dropped and the time is read as UTC. A shorter string is passed
                                // whole.
                                val date = fmt.parse(if (seenAt.length >= 19) seenAt.substring(0, 19) else seenAt)
                                // Stale means more than 30 * 60 * 1000 = 1,800,000 ms have passed,
                                // so a timestamp exactly 30 minutes old still counts as fresh.
                                date != null && System.currentTimeMillis() - date.time > 30 * 60 * 1000L
                            } catch (e: Exception) {
                                // Any parse failure, such as text not matching the pattern, is
                                // treated as fresh.
                                false
                            }
                        }
                    }

                    // The first matching branch wins, so the order sets priority. A failed push
                    // ping outranks every protectionStatus, and an OFFLINE or stale device shows
                    // the lost-connection text even when batteryRestricted is true or
                    // protectionStatus is PROTECTED.
                    val statusInfo = when {
                        // Any non-blank pushPingFailedAt selects this danger text, whatever its
                        // content.
                        !device.pushPingFailedAt.isNullOrBlank() -> Pair(
                            "Có thể đã bị gỡ ứng dụng",
                            AppColors.Danger
                        )
                        device.protectionStatus == "DISABLED" -> Pair(
                            buildString {
                                append("Bảo vệ đã bị tắt")
                                // The time reference prefers lastProtectionEventAt and falls back
                                // to lastSeenAt. The suffix is appended only when TimeAgoFormatter
                                // returns non-blank text.
                                val ago = TimeAgoFormatter(device.lastProtectionEventAt ?: device.lastSeenAt)
                                if (ago.isNotBlank()) append(" lúc $ago")
                            },
                            AppColors.Danger
                        )
                        device.protectionStatus == "SETUP_REQUIRED" -> Pair("Cần thiết lập", AppColors.WarningText)
                        // Either the status OFFLINE or the local 30-minute check selects this
                        // branch, so a device reported PROTECTED but silent for over 30 minutes
                        // shows as disconnected.
                        device.protectionStatus == "OFFLINE" || isHeartbeatStale -> Pair(
                            buildString {
                                append("Mất kết nối")
                                val ago = TimeAgoFormatter(device.lastSeenAt)
                                if (ago.isNotBlank()) append(" từ $ago")
                            },
                            AppColors.caution
                        )
                        // The battery text is reached only for devices that are not DISABLED,
                        // SETUP_REQUIRED or offline, so it replaces the PROTECTED label but never
                        // an earlier one.
                        batteryRestricted -> Pair("Máy đang tắt chạy nền (cần chỉnh pin)", AppColors.WarningText)
                        // Null or unknown statuses fall through to the isApple branch or to the
                        // final setup-required text.
                        device.protectionStatus == "PROTECTED" -> Pair("Đang bảo vệ", AppColors.Success)
                        // Online Apple device that is not yet protected
                        device.isApple -> Pair("iPhone/iPad chưa cài khóa", AppColors.Danger)
                        else -> Pair("Cần thiết lập", AppColors.WarningText)
                    }
                    Text(statusInfo.first, color = statusInfo.second, fontSize = 11.sp, fontWeight = FontWeight.Medium)

                    // The flag is remembered without a key, so it survives recomposition. Only the
                    // note link sets it, and both dismiss and the confirm button clear it.
                    val showBundleNote = remember { mutableStateOf(false) }
                    // Only INDIVIDUAL mode gets the tappable note. CHILD mode gets a plain success
                    // line, and other modes or devices without isApple show nothing here.
                    if (device.isApple && device.familyControlsMode == "INDIVIDUAL") {
                        Text("Bảo vệ yếu: bé có thể tự tắt · Xem cách sửa",
                            modifier = Modifier.clickable(onClick = { showBundleNote.value = true }),
                            color = AppColors.caution, fontSize = 11.sp, fontWeight = FontWeight.SemiBold)
                    } else if (device.isApple && device.familyControlsMode == "CHILD") {
                        Text("Bảo vệ mạnh (Chia sẻ trong gia đình)", color = AppColors.Success, fontSize = 11.sp)
                    }

                    // The dialog is composed only while the flag is true, so closing it just
                    // resets the flag.
                    if (showBundleNote.value) {
                        AlertDialog(onDismissRequest = { showBundleNote.value = false },
                            confirmButton = { TextButton(onClick = { showBundleNote.value = false }) { Text("Đã hiểu") } },
                            title = { Text("Hai cách bảo vệ trên iPhone") },
                            text = { Text("• Bảo vệ yếu: bảo vệ vẫn cài được nhưng bé có thể tự tắt. Nếu để DNS về mặc định, toàn bộ lọc DNS tự vô hiệu hóa.\n" +
                                "• Bảo vệ mạnh: bé không thể tự tắt khi iPhone chia sẻ trong gia đình (chọn bé trong \"Chia sẻ trong gia đình của tôi\" rồi chạy lại thiết lập). Nhưng khi bỏ chia sẻ thì bảo vệ bị gỡ sạch.\nChi tiết an toàn: vào trang Tài liệu của ứng dụng (mục Tài liệu ở màn chính) — mục được đánh dấu Quan trọng / P0.") })
                    }
                }
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = { deviceActions.remoteCommandDeviceName = device.deviceName; dialogState.value = true; deviceActions.cmdError = null; deviceActions.cmdSuccess = null }, modifier = Modifier.size(32.dp)) { Icon(Icons.Filled.Settings, null, tint = AppColors.muted, modifier = Modifier.size(16.dp)) }
                // Delete calls onRemoveDevice directly with this device, and any confirmation is
                // left to the caller.
                IconButton(onClick = { onRemoveDevice(device) }, modifier = Modifier.size(32.dp)) { Icon(Icons.Filled.Delete, null, tint = AppColors.muted, modifier = Modifier.size(16.dp)) }
            }
        }

        // The banner depends only on batteryRestricted, so it still shows when a higher-priority
        // status line has outranked the battery text.
        if (batteryRestricted) {
            Spacer(modifier = Modifier.height(6.dp))
            // Tapping stores this device in removeConfirmState rather than calling onRemoveDevice,
            // and whatever observes that state decides what follows.
            Surface(
                modifier = Modifier.fillMaxWidth().clickable(onClick = { removeConfirmState.value = device }),
                shape = RoundedCornerShape(8.dp),
                color = AppColors.warningSurface,
                border = BorderStroke(1.dp, AppColors.WarningBorder)
            ) {
                Row(
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(5.dp)
                ) {
                    Icon(Icons.Filled.Warning, null, tint = AppColors.WarningText, modifier = Modifier.size(12.dp))
                    // weight(1f) lets the long warning wrap within the width left after the 12 dp
                    // icon.
                    Text("Thiết bị có pin bị Android 17 DDVM giới hạn (nháy nền mỗi 15–20 phút bị tắt xuyên Doze). Heartbeat nền dùng báo thức dự phòng xuyên Doze. Bấm để yêu cầu thiết lập lại khay pin trên thiết bị này.", color = AppColors.WarningText, fontSize = 9.5.sp, modifier = Modifier.weight(1f))
                }
            }
        }
    }
}
