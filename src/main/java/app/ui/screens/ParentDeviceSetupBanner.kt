/*
 * Shows a warning block that the child's devices are not yet locked and lists each device that
 * still needs parent setup. A header row with a warning icon and a bold title comes first. Then
 * each device gets a two-line entry: its name with the reason, then the action to take. Only three
 * DeviceItem fields are read, and the list is shown in the given order with no sorting or
 * filtering.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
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
import java.util.ArrayList

@Composable
private fun ParentDeviceSetupBanner(devices: ArrayList<DeviceItem>) {
    Column(
        modifier = Modifier.padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Icon(
                imageVector = Icons.Default.Warning,
                contentDescription = null,
                tint = AppColors.warningColor,
                modifier = Modifier.size(20.dp)
            )
            Text(
                text = "Máy của bé chưa được khoá",
                fontSize = 14.sp,
                color = AppColors.textColor,
                fontWeight = FontWeight.Bold
            )
        }
        // With an empty list only the header row is drawn, so the warning title still appears even
        // though no device is named.
        devices.forEach { device ->
            Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                // Name and reason share one semibold line, so name "Tab" with reason "no PIN"
                // renders as "Tab: no PIN".
                Text(
                    text = "${device.deviceName}: ${device.parentSetupReason}",
                    fontSize = 13.sp,
                    color = AppColors.textColor,
                    fontWeight = FontWeight.SemiBold
                )
                // The action text is on its own smaller, normal-weight line beneath the name line.
                Text(
                    text = device.parentSetupAction,
                    fontSize = 12.sp,
                    color = AppColors.textColor
                )
            }
        }
    }
}
