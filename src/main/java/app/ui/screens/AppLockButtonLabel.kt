/*
 * Renders a bold 12sp text label; as a RowScope extension invoke, it can only be called inside a
 * Row scope, such as a button's content.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

internal object AppLockButtonLabel {
    @Composable
    operator fun RowScope.invoke() {
        Text("Khóa App Phổ Biến", fontSize = 12.sp, fontWeight = FontWeight.Bold)
    }
}
