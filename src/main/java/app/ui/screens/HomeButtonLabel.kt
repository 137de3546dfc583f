/*
 * Draws the bold back-to-home label as button content, usable only inside a Row's scope.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

@Composable
fun RowScope.HomeButtonLabel() {
    Text("Về trang chủ", fontWeight = FontWeight.Bold)
}
