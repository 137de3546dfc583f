/*
 * Provides a RowScope content lambda that draws fixed bold white 12sp text, so it can fill a
 * row-based content slot such as a button's.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

val ParentUpdateButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = "Cập nhật",
        color = Color.White,
        fontWeight = FontWeight.Bold,
        fontSize = 12.sp,
    )
}
