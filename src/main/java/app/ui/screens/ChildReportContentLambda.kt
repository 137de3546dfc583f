/*
 * Draws a child's lesson results as one column: a bold heading, then a highlighted box for each
 * weak lesson in the report, then, for each subject, a short subject label followed by one row per
 * lesson. Each weak-lesson box gets its text from WeakLessonRowLambda, which returns a composable
 * that is invoked right away inside the Surface. Lesson rows are styled by their own accuracy
 * check (below 60), which is separate from whatever placed lessons in weakLessons. That means a
 * weak lesson can appear both in the top list and as a highlighted row.
 */
package app.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import vn.ixvavo.app.data.model.ChildReportResponse
import vn.ixvavo.app.data.model.formatShortSubjectName

/**
 * Holds the report and draws it when invoked as a composable; it keeps no state of its own.
 */
class ChildReportContentLambda(
    private val report: ChildReportResponse,
) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.padding(10.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text("📖 Kết quả theo bài học (30 ngày)", color = AppColors.TextPrimary, fontSize = 13.sp, fontWeight = FontWeight.Bold)

            val weak = report.weakLessons
            // When the list is empty the weak block is skipped entirely, so no empty column or
            // extra spacing is added.
            if (weak.isNotEmpty()) {
                Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    weak.forEach {
                        Surface(
                            modifier = Modifier.fillMaxWidth(),
                            shape = RoundedCornerShape(6.dp),
                            color = AppColors.HighlightBackground,
                            border = BorderStroke(1.dp, AppColors.HighlightBorder),
                        ) { WeakLessonRowLambda(it)() }
                    }
                }
            }
            // Subjects and their lessons are drawn in list order. A subject with no lessons still
            // shows its label with an empty column under it.
            report.lessonBreakdown.forEach { subject ->
                Text(formatShortSubjectName(subject.subjectCode), color = AppColors.SubjectLabel, fontSize = 12.sp, fontWeight = FontWeight.Bold)
                Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    subject.lessons.forEach { l ->
                        // Lessons below 60% accuracy are highlighted
                        val weakRow = l.accuracy < 60.0
                        Row(
                            modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(6.dp)).background(if (weakRow) AppColors.HighlightBackground else Color.White).padding(horizontal = 8.dp, vertical = 4.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // Weight 1f makes the title fill the width left over, so the score
                            // text keeps its natural width at the right end of the row.
                            Text("${l.order}. ${l.title}", modifier = Modifier.weight(1f), color = if (weakRow) AppColors.TextEmphasis else AppColors.TextPrimary, fontSize = 11.sp, fontWeight = if (weakRow) FontWeight.Bold else FontWeight.Normal)
                            // toInt drops the fraction, so 7 of 12 correct (58.33) shows as "7/12
                            // (58%)".
                            Text("${l.correct}/${l.total} (${l.accuracy.toInt()}%)", color = if (weakRow) AppColors.Accent else AppColors.ScoreText, fontSize = 11.sp, fontWeight = FontWeight.Bold)
                        }
                    }
                }
            }
        }
    }
}

/** A weak lesson of the report: its title and accuracy. */
fun WeakLessonRowLambda(item: vn.ixvavo.app.data.model.WeakLessonItem): @Composable () -> Unit = {
    Text("${item.title.ifBlank { item.lessonCode }} · ${item.accuracy.toInt()}%", Modifier.padding(8.dp), color = AppColors.TextPrimary, fontSize = 12.sp)
}
