/*
 * Shows a fixed bold label, shared through the companion's instance; invoke takes a RowScope so
 * that it matches the content slot of a row-based button.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

class ParentDeviceButtonLabel {
    @Composable
    operator fun invoke(scope: RowScope) {
            Text(
                text = "Đặt máy này làm máy cha chính",
                fontWeight = FontWeight.Bold,
            )
    }

    companion object {
        @JvmField
        val instance: ParentDeviceButtonLabel = ParentDeviceButtonLabel()
    }
}
