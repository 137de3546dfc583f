/*
 * Renders a child's per-subject lesson progress in one of three states: a spinner while the
 * response is still null, a grade-specific message when the response has no subjects, or a
 * scrollable column of bordered cards, one per subject. Which card is open is held in the shared
 * expandedSubject state. That state is compared against each subject's code to pick the card
 * styling, and it is then handed to LessonProgressContent together with the view model. The
 * highlighting therefore follows whatever single value that shared state currently holds.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.child.viewmodel.ParentControlViewModel
import app.ui.theme.AppColors
import vn.ixvavo.app.data.model.ChildProfile
import vn.ixvavo.app.data.model.LessonProgressResponse

@Composable
fun ChildLessonProgressList(
    response: LessonProgressResponse?,
    profile: ChildProfile,
    expandedSubject: MutableState<String?>,
    viewModel: ParentControlViewModel,
    context: Context
) {
    // A null response is treated as still loading and is shown as a centered progress indicator in
    // a box 120 dp tall.
    if (response == null) {
        Box(
            modifier = Modifier.fillMaxWidth().height(120.dp),
            contentAlignment = Alignment.Center
        ) { CircularProgressIndicator(color = AppColors.Primary) }
    } else if (response.subjects.isEmpty()) {
        Text(
            "Chưa có môn học nào có danh mục bài cho lớp ${profile.grade}.",
            fontSize = 13.sp,
            color = AppColors.TextSecondary
        )
    } else {
        // Because of verticalScroll, the whole list scrolls as one column and measures its cards
        // with unbounded height, so it should not sit inside another vertically scrolling parent.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            response.subjects.forEach { subject ->
                val isExpanded = expandedSubject.value == subject.subjectCode.uppercase()
                // Only subjects in WHOLE_BOOK mode get enabled content. The expanded check above
                // upper-cases the subject code, so expandedSubject must hold the code in upper
                // case to match: a subject code "math" matches a stored "MATH".
                val hasLessons = subject.mode == "WHOLE_BOOK"
                // An expanded card gets the selected background at 30 percent alpha and the
                // selected border colour, while the other cards use the plain surface and border
                // colours.
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(12.dp),
                    color = if (isExpanded) AppColors.SelectedBackground.copy(alpha = 0.3f) else AppColors.surface,
                    border = BorderStroke(1.dp, if (isExpanded) AppColors.SelectedBorder else AppColors.Border)
                ) {
                    // The expanded state is passed down as the MutableState itself, so the content
                    // can read it and write it, and the view model acts as its listener.
                    LessonProgressContent(
                        expanded = isExpanded,
                        subject = subject,
                        expandedState = expandedSubject,
                        enabled = hasLessons,
                        listener = viewModel,
                        profile = profile,
                        context = context
                    )
                }
            }
        }
    }
}
