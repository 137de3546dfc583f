/*
 * Draws a small indicator with an icon stacked above a label for a lock state. Every visual choice
 * is driven by the single enabled flag.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.LockOpen
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

@Composable
fun ChildLockToggle(enabled: Boolean) {
    Column(
        modifier = Modifier.padding(horizontal = 2.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // True selects the closed lock icon with danger colours, and false selects the open lock
        // with warning colours. The label text below follows the same branch.
        val icon = if (enabled) Icons.Filled.Lock else Icons.Filled.LockOpen
        // contentDescription is null, so screen readers get the state only from the text label
        // below the icon.
        Icon(
            icon,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = if (enabled) AppColors.Danger else AppColors.Warning
        )
        // A 2dp gap keeps the 16dp icon and the 11sp label tight inside the column's 8dp vertical
        // padding.
        Spacer(Modifier.height(2.dp))
        Text(
            if (enabled) "Khóa Lại" else "Mở Khóa",
            color = if (enabled) AppColors.DangerText else AppColors.WarningText,
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
