/*
 * Renders a lazily built list for choosing a lesson, with items supplied by CurriculumScreenLambda
 * from the subject, lesson, title and selection callback.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import vn.ixvavo.app.data.model.CurriculumLesson
import vn.ixvavo.app.data.model.LessonProgressSubject

internal class LessonPickerLambda(
    private val subject: LessonProgressSubject, private val lesson: CurriculumLesson, private val title: String,
    private val onSelect: (CurriculumLesson) -> Unit
    ) {

    @Composable
    operator fun invoke() {
        // heightIn caps the list at 460dp, so longer content scrolls within that height instead of
        // growing; 3 is forwarded as CurriculumScreenLambda's last argument.
        LazyColumn(
            modifier = Modifier.heightIn(max = 460.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            content = CurriculumScreenLambda(subject, lesson, title, onSelect, 3)
        )
    }
}
