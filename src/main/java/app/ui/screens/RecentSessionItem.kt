/*
 * Renders one recent learning session as a row. The left column holds the subject name, the
 * submission time converted from UTC to Vietnam time, and the first-attempt score. The right side
 * holds a pass or not-passed badge. A missing, short or unparseable timestamp gives an empty time
 * line instead of an error.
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
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import vn.ixvavo.app.data.model.RecentLearningSession

@Composable
fun RecentSessionItem(session: RecentLearningSession) {
    Row(modifier = Modifier.padding(14.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
        // The weight lets the text column take all width the badge leaves over, so long subject
        // names do not push the badge out of the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(session.subjectName ?: "Bộ đề", color = AppColors.TitleText, fontSize = 15.sp, fontWeight = FontWeight.Bold)
            Text(
                session.submittedAt?.let { raw ->
                    if (!raw.isBlank() && raw.length >= 19) {
                        try {
                            val input = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply {
                                this.timeZone = TimeZone.getTimeZone("UTC")
                            }
                            val date = input.parse(raw.substring(0, 19))
                            if (date != null) {
                                val output = SimpleDateFormat("HH:mm, dd/MM/yyyy", Locale.US).apply {
                                    this.timeZone = TimeZone.getTimeZone("Asia/Ho_Chi_Minh")
                                }
                                output.format(date)
                            } else ""
                        } catch (_: Exception) {
                            ""
                        }
                    } else ""
                } ?: "",
                color = AppColors.MutedText,
                fontSize = 12.sp
            )
            // The first-attempt score is shown when present; otherwise the overall score is used.
            Text("Đúng ${session.firstAttemptScore ?: session.score}/${session.totalQuestions} câu ngay lần đầu", color = AppColors.BodyText, fontSize = 13.sp)
        }
        Text(
            text = if (session.passed) "ĐẠT" else "CHƯA ĐẠT",
            modifier = Modifier.padding(start = 8.dp),
            color = if (session.passed) AppColors.Success else AppColors.Failure,
            fontSize = 12.sp, fontWeight = FontWeight.Bold
        )
    }
}
