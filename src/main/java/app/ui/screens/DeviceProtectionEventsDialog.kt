/*
 * Shows an alert dialog of a device's protection events. The title is a header with a shield icon,
 * a fixed heading and the device's name. The body gets the event list with null entries removed.
 * The confirm button and any dismiss request both call onDismiss when it is given. With a null
 * onDismiss, neither does anything, so the dialog stays until the caller stops composing it.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Shield
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import vn.ixvavo.app.data.model.DeviceItem

private class DeviceProtectionEventsHeader(
    private val device: DeviceItem
) {
    @Composable
    operator fun invoke() {
        Column {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The content description is null because the heading text next to the icon
                // already names it.
                Icon(imageVector = Icons.Default.Shield, contentDescription = null, tint = AppColors.shieldIconTint)
                Text(text = "Lịch sử bảo vệ thiết bị", fontSize = 18.sp, fontWeight = FontWeight.Bold)
            }
            // The 2dp gap keeps the device name close under the heading row.
            Spacer(Modifier.height(2.dp))
            Text(device.deviceName, fontSize = 13.sp, color = AppColors.deviceNameColor)
        }
    }
}

/** A device's last protection events. */
@Composable
fun showDeviceProtectionEventsDialog(device: DeviceItem, events: List<*>, onDismiss: (() -> Unit)?) {
    // AlertDialog only asks to close through onDismissRequest; the caller must remove it from
    // composition for it to disappear.
    androidx.compose.material3.AlertDialog(
        onDismissRequest = { onDismiss?.invoke() },
        title = { DeviceProtectionEventsHeader(device)() },
        text = { DeviceProtectionEventsContent(events.filterNotNull())() },
        confirmButton = { androidx.compose.material3.TextButton(onClick = { onDismiss?.invoke() }, content = protectionEventsButtonContent) },
    )
}
