/*
 * Bold 18sp dialog title asking whether to pause the lesson, called as PauseLessonTitle() through
 * its invoke operator.
 */
package app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

object PauseLessonTitle {

    @Composable
    operator fun invoke() {
        Text("Tạm dừng bài học?", fontWeight = FontWeight.Bold, fontSize = 18.sp)
    }
}
