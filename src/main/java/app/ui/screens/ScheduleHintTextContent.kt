/*
 * Draws a tiny medium-weight caption saying the schedule made this suggestion and a tap edits it,
 * colored with AppColors.scheduleHintText.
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

public class ScheduleHintTextContent {
    public companion object {
        public val instance: ScheduleHintTextContent = ScheduleHintTextContent()
    }

    @Composable
    public operator fun invoke() {
        // Same 9 sp size and padding as the review caption, but medium weight and its own color.
        Text(
            text = "Gợi ý theo lịch – bấm để chỉnh",
            modifier = Modifier.padding(horizontal = 4.dp, vertical = 2.dp),
            color = AppColors.scheduleHintText,
            fontSize = 9.sp,
            fontWeight = FontWeight.Medium
        )
    }
}
