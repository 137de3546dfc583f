/*
 * Draws one bold text label inside a row scope, such as a button's content.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

@Composable
internal fun RowScope.LockNowButtonLabel() {
    Text("Khóa ngay", fontWeight = FontWeight.Bold)
}
