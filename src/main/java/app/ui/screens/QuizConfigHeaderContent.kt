/*
 * Draws the top bar of the quiz-creation screen: a back arrow that calls onBack, a title, a
 * subtitle naming the child, and a small spinner while grade data loads. quizState is read inside
 * Content, so a change to gradeLoading recomposes this row.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.child.viewmodel.QuizEditorState
import app.ui.theme.AppColors
import vn.ixvavo.app.data.model.ChildProfile

class QuizConfigHeaderContent(
    private val onBack: () -> Unit,
    private val profile: ChildProfile,
    private val quizState: State<QuizEditorState>,
) {

    @Composable
    fun Content() {
        Row(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The arrow is a text glyph in an IconButton, so onBack gets the button's touch
            // target.
            IconButton(onClick = onBack) {
                Text("←", fontSize = 20.sp, color = AppColors.TextPrimary)
            }
            // Weight 1f gives the text column all the leftover width, which pushes the spinner to
            // the end of the row.
            Column(verticalArrangement = Arrangement.Top, modifier = Modifier.weight(1f)) {
                Text(
                    "Tạo bộ câu hỏi",
                    fontWeight = FontWeight.Bold,
                    fontSize = 18.sp,
                    color = AppColors.TextPrimary,
                )
                Text(
                    "Cho ${profile.displayName} · làm theo từng lượt trong ngày",
                    fontSize = 12.sp,
                    color = AppColors.TextSecondary,
                )
            }
            // Reading .value here subscribes this composable to the editor state.
            if (quizState.value.gradeLoading) {
                // Size comes before padding, so the 20dp box keeps a 4dp end inset and the ring
                // draws in 16dp of width.
                CircularProgressIndicator(
                    Modifier
                        .size(20.dp)
                        .padding(end = 4.dp),
                    strokeWidth = 2.dp,
                    color = AppColors.Primary,
                )
                // Adds an 8dp gap between the spinner and the row's end padding.
                Spacer(Modifier.width(8.dp))
            }
        }
    }
}
