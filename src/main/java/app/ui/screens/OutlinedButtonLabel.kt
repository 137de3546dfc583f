package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import app.oem.OemGuide

@Composable
internal fun RowScope.OutlinedButtonLabel(kind: Int, guide: OemGuide) {
    // Kind 0 shows the battery label and 1 the autostart label. Any other kind shows nothing.
    when (kind) {
        0 -> Text(
            text = guide.batteryButtonText,
            fontSize = 12.sp,
        )

        1 -> Text(
            text = guide.autostartButtonText,
            fontSize = 12.sp,
        )
    }
}
