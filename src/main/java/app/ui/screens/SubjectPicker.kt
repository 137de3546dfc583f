/*
 * Renders the subject section of the quiz editor. SubjectPicker only wraps its arguments into a
 * SubjectChips and calls invoke with its ColumnScope; subjectLessons, editorState and progressMap
 * arrive there as questionCountsState, totalState and subjectCounts. With no subjects it shows a
 * notice naming the grade. Otherwise it shows one chip per subject in a wrapping row, then any
 * current error message. Every click goes to SubjectSelectionAction together with all shared
 * states, so this file only reads the selection and error states.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import vn.ixvavo.app.data.model.BankSubjectItem
import vn.ixvavo.app.data.model.QuizLimits
import app.child.viewmodel.QuizEditorState
import vn.ixvavo.app.data.model.LessonProgressSubject
import java.util.LinkedHashMap

private class SubjectChips(
    private val subjects: List<BankSubjectItem>,
    private val gradeState: androidx.compose.runtime.MutableIntState,
    private val selectedCodesState: MutableState<LinkedHashMap<String, Int>>,
    private val limits: QuizLimits,
    private val errorMessageState: MutableState<String?>,
    private val selectedCountState: androidx.compose.runtime.MutableIntState,
    private val questionCountsState: MutableState<Map<String, String?>>,
    private val totalState: State<QuizEditorState>,
    private val subjectCounts: Map<String, LessonProgressSubject>
) {
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun invoke(scope: ColumnScope) {
        // The grade number is read from gradeState, so the notice follows grade changes.
        if (subjects.isEmpty()) {
            Text(
                text = "Lớp " + gradeState.intValue + " chưa có môn nào có câu hỏi.",
                color = AppColors.NoticeText,
                fontSize = 13.sp
            )
        } else {
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                for (subject in subjects) {
                    // Codes are uppercased before lookup, so the keys in selectedCodesState must
                    // be uppercase: a subject code "toan" matches the key "TOAN".
                    val code = subject.code.uppercase()
                    val isSelected = code in selectedCodesState.value
                    // A chip is locked only when vipRequired is exactly true and the subject is
                    // not already selected. A null vipRequired counts as not required, and a
                    // selected VIP subject shows no lock.
                    val locked = !isSelected && subject.vipRequired == true
                    // The short name falls back to nameVi. For example, a null emoji, short name
                    // "Toán", total 40 and locked gives "📚 Toán · 40 🔒".
                    val chipLabel = (subject.emoji ?: "📚") + " " + (subject.shortName ?: subject.nameVi) + " · " + subject.total + (if (locked) " 🔒" else "")
                    SelectableChip(
                        chipLabel,
                        isSelected,
                        false,
                        SubjectSelectionAction(locked, subject, isSelected, code, limits, errorMessageState, selectedCodesState, selectedCountState, questionCountsState, totalState, subjectCounts)
                    )
                }
            }
            // The error is drawn only in this branch, so while the subject list is empty a pending
            // message stays hidden.
            errorMessageState.value?.let { msg ->
                Spacer(Modifier.height(6.dp))
                Text(text = msg, color = AppColors.ErrorText, fontSize = 11.sp)
            }
        }
    }
}

/** Section "Môn học": the grade's subjects as chips, VIP ones locked until chosen. */
@Composable
fun ColumnScope.SubjectPicker(
    subjects: List<BankSubjectItem>,
    gradeState: androidx.compose.runtime.MutableIntState,
    selectedCodesState: MutableState<LinkedHashMap<String, Int>>,
    limits: QuizLimits,
    errorMessageState: MutableState<String?>,
    selectedCountState: androidx.compose.runtime.MutableIntState,
    subjectLessons: MutableState<Map<String, String?>>,
    editorState: State<QuizEditorState>,
    progressMap: Map<String, LessonProgressSubject>,
) = SubjectChips(subjects, gradeState, selectedCodesState, limits, errorMessageState, selectedCountState, subjectLessons, editorState, progressMap).invoke(this)
