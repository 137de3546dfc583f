/*
 * A stateless composable object draws the unlink-device heading, an icon followed by a bold title.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LockReset
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

/** Tiêu đề "Gỡ Liên Kết Thiết Bị" kèm biểu tượng. */
internal object UnlinkDeviceRow {
    @Composable
    operator fun invoke() {
        // Centring the row vertically lines the icon up with the 18sp text.
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // The null content description leaves the icon unread by accessibility services, so
            // only the title is announced.
            Icon(Icons.Default.LockReset, null, tint = AppColors.Primary)
            Text("Gỡ Liên Kết Thiết Bị", fontWeight = FontWeight.Bold, fontSize = 18.sp)
        }
    }
}
