/*
 * Holds the arguments for QcLessonPicker and, through a composable invoke operator, draws the
 * picker with them whenever the object is called like a lambda.
 */
package app.ui.screens

import androidx.compose.runtime.Composable
import vn.ixvavo.app.data.model.LessonProgressSubject

/**
 * Invokes the lesson picker again with the captured arguments.
 */
class SubjectProgressContent(
    val title: String,
    val subject: LessonProgressSubject,
    val subtitle: String,
    val onChange: (String) -> Unit,
    val onClick: () -> Unit,
) {

    @Composable
    operator fun invoke() {
        QcLessonPicker(
            title,
            subject,
            subtitle,
            onChange,
            onClick,
        )
    }
}
