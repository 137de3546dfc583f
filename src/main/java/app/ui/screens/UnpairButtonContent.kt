/*
 * Lays out a lock-open icon, an 8 dp gap and the semibold 14 sp "Gỡ ghép nối (PIN phụ huynh)"
 * label side by side in the calling row.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LockOpen
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun RowScope.UnpairButtonContent() {
    // The null description leaves the icon decorative, so screen readers rely on the label.
    Icon(Icons.Default.LockOpen, null, Modifier.size(18.dp))
    Spacer(Modifier.width(8.dp))
    Text(
        "Gỡ ghép nối (PIN phụ huynh)",
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold
    )
}
