/*
 * Renders one row that pairs a battery-charging icon with a bold heading for the background-run
 * settings of the given app, centred vertically and spaced 8 dp apart.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BatteryChargingFull
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

@Composable
private fun BackgroundRunRow(appName: String) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The content description is null, so accessibility services skip the icon and announce
        // only the heading.
        Icon(
            imageVector = Icons.Default.BatteryChargingFull,
            contentDescription = null,
            tint = AppColors.iconColor
        )
        // The app name goes in parentheses, so "Maps" gives "Cài đặt chạy nền (Maps)".
        Text(
            text = "Cài đặt chạy nền ($appName)",
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
