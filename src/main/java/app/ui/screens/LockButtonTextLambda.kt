/*
 * Draws the small bold caption of the lock button, picking both wording and colour from locked:
 * white text when locked, the lock accent colour otherwise.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

class LockButtonTextLambda(private val locked: Boolean) {
    @Composable
    fun RowScope.Content() {
        Text(
            if (locked) "Khóa lại ngay" else "Khoá ngay",
            color = if (locked) Color.White else AppColors.lockAccent,
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
