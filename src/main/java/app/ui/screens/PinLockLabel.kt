/*
 * Provides a content lambda that lays out a lock icon and a bold 18sp heading in a row, vertically
 * centred and spaced 8dp apart.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

val PinLockContent: @Composable () -> Unit = {
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // contentDescription is null, so accessibility services skip the icon and announce only
        // the text beside it.
        Icon(imageVector = Icons.Default.Lock, contentDescription = null, tint = AppColors.icon)
        Text("Cần mã PIN phụ huynh", fontSize = 18.sp, fontWeight = FontWeight.Bold)
    }
}
