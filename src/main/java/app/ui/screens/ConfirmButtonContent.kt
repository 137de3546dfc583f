/*
 * Emits the bold "Xác nhận" text; as a RowScope extension it runs only inside row content.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

@Composable
internal fun RowScope.ConfirmButtonContent() {
    Text("Xác nhận", fontWeight = FontWeight.Bold)
}
