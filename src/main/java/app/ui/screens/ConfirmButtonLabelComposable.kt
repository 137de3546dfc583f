/*
 * Draws a fixed 12sp semibold text label, taking the RowScope that a Material3 button hands to its
 * content slot.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

private object ConfirmButtonLabelComposable {
    @Composable
    operator fun invoke(scope: RowScope) {
        Text(text = "Vẫn đúng", fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
    }
}
