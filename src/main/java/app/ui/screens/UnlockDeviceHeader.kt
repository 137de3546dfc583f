/*
 * Draws a header row with an unlock icon, tinted from the app theme, followed by an 18sp bold
 * title. The two sit 8dp apart and are centred vertically.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LockOpen
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

@Composable
fun UnlockDeviceHeader() {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The icon has no content description, so accessibility services skip it and the title
        // text carries the meaning.
        Icon(Icons.Default.LockOpen, contentDescription = null, tint = AppColors.unlockIconTint)
        Text("Mở khóa máy cho bé", fontSize = 18.sp, fontWeight = FontWeight.Bold)
    }
}
