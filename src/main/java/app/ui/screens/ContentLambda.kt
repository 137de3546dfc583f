/*
 * Renders one of two composable bodies chosen by kind, casting its untyped constructor fields to
 * the types that branch expects. For kind 0, data holds a ChildViewModel, selectedCode a State,
 * onClick a ParentControlViewModel and state a shared MutableState, and value picks pairing or
 * parent content. Otherwise data is the lesson list, value the row index, state the progress
 * subject, selectedCode the selected lesson code and onClick the lesson callback. Click handlers
 * are wrapped in remember so they survive recomposition while their keys stay equal.
 */
package app.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import app.serialization.lambdas.ActionLambda
import app.child.viewmodel.ChildViewModel
import app.child.viewmodel.ParentControlViewModel
import vn.ixvavo.app.data.model.CurriculumLesson
import vn.ixvavo.app.data.model.LessonProgressSubject

// Kind 0 switches the auth content between the pairing screen and the parent screen;
// any other kind renders one row of the lesson list.
class ContentLambda(
    val data: Any?,
    val selectedCode: Any?,
    val onClick: Any?,
    val state: Any?,
    val kind: Int
) {

    /**
     * Casts are unchecked, so a field of the wrong type for the chosen kind throws
     * ClassCastException during composition.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(scope: Any, value: Int) {
        when (kind) {
            0 -> {
                val currentState = state as MutableState<*>
                if (value == 0) {
                    val childViewModel = data as ChildViewModel
                    val selectedState = selectedCode as State<*>
                    // Keyed only on selectedState, so the handler is rebuilt only when a different
                    // State object arrives.
                    val onPairClick = remember(selectedState) {
                        ActionLambda(13, selectedState, currentState)
                    }
                    ChildPairingScreen(childViewModel, onPairClick)
                } else {
                    val parentControlViewModel = onClick as ParentControlViewModel
                    // With no keys, this handler is built once and kept for this call site.
                    val onAcknowledge = remember { ClickHandler(25, currentState) }
                    ParentAuthContainer(parentControlViewModel, onAcknowledge)
                }
            }
            else -> {
                val items = data as List<CurriculumLesson>
                // value must be a valid index into items, or this throws
                // IndexOutOfBoundsException.
                val lesson = items[value]
                val labels = mutableListOf<String>()
                // Example: a lesson with 12 questions that is both suggested and chosen by the
                // parent gives "12 câu · gợi ý · đang chọn"; a lesson matching neither gives "12
                // câu".
                labels.add("${lesson.questionCount} câu")
                val subject = state as LessonProgressSubject
                if (lesson.lessonCode == subject.suggestedLessonCode) {
                    labels.add("gợi ý")
                }
                // The current-lesson label is added only when source is exactly "PARENT".
                if (lesson.lessonCode == subject.currentLessonCode && subject.source == "PARENT") {
                    labels.add("đang chọn")
                }
                val subtitle = labels.joinToString(" · ")
                val title = lesson.title
                val isSelected = selectedCode as String? == lesson.lessonCode
                val isEmpty = lesson.questionCount == 0
                val handler = onClick as (CurriculumLesson) -> Unit
                // Keyed on handler and lesson, so the row gets a new action whenever either one
                // changes.
                val onClickAction = remember(handler, lesson) {
                    ActionLambda(26, handler, lesson)
                }
                lessonRow(title, subtitle, isSelected, isEmpty, onClickAction)
            }
        }
    }
}
