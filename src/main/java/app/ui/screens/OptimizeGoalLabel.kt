/*
 * Builds a header row with an accent-tinted charging-battery icon beside a bold 16sp Vietnamese
 * line that embeds the guide's display name, spaced 8dp apart and centred vertically.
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
import app.oem.OemGuide

class OptimizeGoalLabel(private val goal: OemGuide) {
    @Composable
    operator fun invoke() {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // A null content description marks the icon as decorative, so accessibility services
            // read only the text beside it.
            Icon(Icons.Default.BatteryChargingFull, null, tint = AppColors.Accent)
            Text("Tối ưu cho ${goal.displayName}", fontSize = 16.sp, fontWeight = FontWeight.Bold)
        }
    }
}
