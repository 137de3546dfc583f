/*
 * Shows a padded bold badge with the questions done against the total, and keeps the shown count
 * within 0..total.
 */
package app.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

class ChildDailyProgressText(
    private val done: Int,
    private val total: Int,
) {

    @Composable
    fun Content() {
        // This local shadows the field. With total 5, done 7 shows 5/5, and done -2 shows 0/5
        // through the later coerceAtLeast.
        val done = done.coerceAtMost(total)
        Text(
            "Đã làm ${done.coerceAtLeast(0)}/$total câu",
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 6.dp),
            color = AppColors.BadgeText,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}
