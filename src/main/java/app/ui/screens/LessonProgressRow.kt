/*
 * Renders one lesson line: an optional check mark, the lesson's order and title, an optional
 * badge, and the question count at the right edge. The three flags are independent. dimmed fades
 * the whole row to half opacity, completed adds the check mark and bold styling, and highlighted
 * adds a badge whose content comes from AppComposeCache.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import vn.ixvavo.app.data.model.CurriculumLesson

/** Per-lesson row of the child lesson progress dialog. */
@Composable
internal fun LessonProgressRow(
    dimmed: Boolean,
    lesson: CurriculumLesson,
    completed: Boolean,
    highlighted: Boolean
) {
    // SpaceBetween places the weighted left group first and the question count at the far right.
    Row(
        Modifier
            .padding(horizontal = 10.dp, vertical = 7.dp)
            .alpha(if (dimmed) 0.5f else 1f),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // Weight 1f lets this group take whatever width the question count leaves, so a long title
        // cannot squeeze the count out.
        Row(
            Modifier.weight(1f),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            if (completed) {
                Text("✓", color = AppColors.accentStrong, fontSize = 13.sp, fontWeight = FontWeight.Bold)
            }
            // The label is built from the lesson's order and title. For example, order 3 and title
            // Intro give “3. Intro”.
            Text(
                "${lesson.order}. ${lesson.title}",
                color = if (completed) AppColors.completedText else AppColors.lessonText,
                fontSize = 12.sp,
                fontWeight = if (completed) FontWeight.Bold else FontWeight.Normal
            )
            // The badge sits after the title inside the same weighted group, so it shares the
            // title's space rather than the count's.
            if (highlighted) {
                Surface(
                    shape = RoundedCornerShape(4.dp),
                    color = AppColors.AccentBackground,
                    content = AppComposeCache.lessonBadgeContent
                )
            }
        }
        // The count is outside the weighted group, so the Row measures it first and it keeps its
        // full width.
        Text("(${lesson.questionCount} câu)", color = AppColors.MutedText, fontSize = 10.sp)
    }
}
