/*
 * Shows a fixed bold agreement label as button content, taking a row scope so it fits a button's
 * content slot.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

class OkButtonLabel {
    @Composable
    operator fun invoke(scope: RowScope) {
        Text("Đồng Ý", fontWeight = FontWeight.Bold)
    }
}
