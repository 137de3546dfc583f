/*
 * Renders one recent learning session as a row. The subject name, score label and optional note
 * are stacked on the left, and a pass/fail badge sits on the right. The class holds the inputs and
 * draws them when invoked. The top-level function of the same name converts the label to a String
 * and invokes a new instance.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import vn.ixvavo.app.data.model.RecentLearningSession

class RecentLearningSessionRow(private val session: RecentLearningSession, private val label: String, private val note: String?) {
    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Because fill is false, the column can shrink to leave room for the badge but does
            // not stretch. SpaceBetween can therefore still push the badge to the right edge.
            Column(modifier = Modifier.weight(1f, fill = false), verticalArrangement = Arrangement.Top) {
                // A null subject name falls back to a fixed placeholder label.
                Text(
                    text = session.subjectName ?: "Bộ đề",
                    color = AppColors.TextPrimary,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold
                )
                Text(label, color = AppColors.TextSecondary, fontSize = 11.sp)
                // A null, empty or whitespace-only note is skipped, so no blank line is reserved.
                if (!note.isNullOrBlank()) Text(note, color = AppColors.TextHint, fontSize = 10.sp)
            }
            Text(
                text = if (session.passed) "ĐẠT" else "CHƯA ĐẠT",
                modifier = Modifier.padding(start = 8.dp),
                color = if (session.passed) AppColors.Success else AppColors.Failure,
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

/** A recent session's row, drawn with its score label and first-attempt breakdown. */
@Composable
fun RecentLearningSessionRow(session: RecentLearningSession, scoreLabel: CharSequence, breakdown: String?) = RecentLearningSessionRow(session, label = scoreLabel.toString(), note = breakdown)()
