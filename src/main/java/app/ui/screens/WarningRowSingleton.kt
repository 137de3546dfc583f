/*
 * Shows a one-line warning row made of a small tinted warning icon followed by bold caption text.
 * The class has no inputs, and its companion object holds one shared instance for reuse.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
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

class WarningRowSingleton {
    @Composable
    operator fun invoke() {
        // Children are vertically centred and spaced 6dp apart, which lines the 14dp icon up with
        // the 11sp text. The padding keeps the row off its container's edges.
        Row(
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // contentDescription is null, so accessibility services skip the icon and the
            // neighbouring text alone conveys the warning.
            Icon(
                imageVector = Icons.Default.Warning,
                contentDescription = null,
                modifier = Modifier.size(14.dp),
                tint = AppColors.WarningIcon,
            )
            // Text and icon read separate theme colours, WarningText and WarningIcon, so each can
            // be tuned on its own.
            Text(
                text = "Máy của bé có thể tự tắt bảo vệ — mở hướng dẫn",
                color = AppColors.WarningText,
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }

    companion object {
        /**
         * The row is stateless, so this one instance can be reused wherever the warning appears.
         */
        val INSTANCE = WarningRowSingleton()
    }
}
