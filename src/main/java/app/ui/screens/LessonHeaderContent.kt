/*
 * Shows a two-line header. The first line is bold 16sp text with lessonTitle appended after a
 * fixed prefix. Below it is a 12sp hint in the subtle theme colour saying only questions up to
 * this lesson are used.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

class LessonHeaderContent(val lessonTitle: String) {
    @Composable
    operator fun invoke() {
        // The texts stack from the top in call order, title first.
        Column(
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                text = "Học đến bài · $lessonTitle",
                fontWeight = FontWeight.Bold,
                fontSize = 16.sp
            )
            Text(
                text = "Chỉ lấy câu từ đầu đến bài này",
                color = AppColors.SubtleText,
                fontSize = 12.sp
            )
        }
    }
}
