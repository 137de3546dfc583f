/*
 * Shows a fixed, bold 18sp heading string that takes no parameters, so its text never changes.
 */
package app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
internal fun AddChildLabel() {
    Text(
        "Thêm Hồ Sơ Con Mới",
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold
    )
}
