/*
 * Shows the quiz settings editor full screen on a teal surface. QuizConfigSurface takes the
 * editor's states untyped and passes them by name to a private overload. That overload casts each
 * one to its concrete type, replaces null limits with a default QuizLimits, calls the typed
 * QuizConfigContent and invokes its result at once. No state is created here; every value and
 * state object comes from the caller.
 */
package app.ui.screens

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.ui.theme.AppColors
import app.child.viewmodel.ParentControlViewModel
import app.child.viewmodel.QuizEditorState
import vn.ixvavo.app.data.model.BankSubjectItem
import vn.ixvavo.app.data.model.LessonProgressSubject
import vn.ixvavo.app.data.model.ChildProfile
import vn.ixvavo.app.data.model.QuizLimits

/**
 * The as casts in the private overload check only the outer type, such as State, List or Map, not
 * what it holds. A state, list or map with the wrong element type gets through and fails with a
 * ClassCastException only where the editor reads it.
 */
@Composable
fun QuizConfigSurface(
    onDismiss: () -> Unit,
    child: ChildProfile,
    uiState: State<*>,
    showContent: MutableState<*>,
    viewModel: ParentControlViewModel,
    limits: QuizLimits?,
    minTotal: Int,
    maxTotal: Int,
    dailyTotal: MutableIntState,
    gradeMenuExpanded: MutableState<*>,
    grade: MutableIntState,
    bank: List<*>,
    subjectCounts: MutableState<*>,
    localError: MutableState<*>,
    subjectLessons: MutableState<*>,
    progressMap: Map<*, *>,
    assignedTotal: Int,
    subjectMap: Map<*, *>,
    lessonPickerSubject: MutableState<*>,
    difficultyRatio: MutableState<*>,
    advancedExpanded: MutableState<*>,
    sessionSize: MutableIntState,
    planMode: MutableState<*>,
    summary: String,
    canSave: Boolean,
) {
    // Fills the whole screen with QuizTeal, so the editor draws on that background rather than on
    // the caller's.
    Surface(modifier = Modifier.fillMaxSize(), color = AppColors.QuizTeal) {
        // Each argument goes to the body's parameter of the same name, retyped by the overload
        // below. When changing a value, check the target's type, not the one here.
        QuizConfigContent(
            onDismiss = onDismiss,
            child = child,
            uiState = uiState,
            showContent = showContent,
            viewModel = viewModel,
            limits = limits,
            minTotal = minTotal,
            maxTotal = maxTotal,
            dailyTotal = dailyTotal,
            gradeMenuExpanded = gradeMenuExpanded,
            grade = grade,
            bank = bank,
            subjectCounts = subjectCounts,
            localError = localError,
            subjectLessons = subjectLessons,
            progressMap = progressMap,
            assignedTotal = assignedTotal,
            subjectMap = subjectMap,
            lessonPickerSubject = lessonPickerSubject,
            difficultyRatio = difficultyRatio,
            advancedExpanded = advancedExpanded,
            sessionSize = sessionSize,
            planMode = planMode,
            summary = summary,
            canSave = canSave,
        )
    }
}

/** The dialog body ([QuizConfigContent]) from the states as handed through here, untyped. */
@Suppress("UNCHECKED_CAST")
@Composable
private fun QuizConfigContent(
    onDismiss: () -> Unit,
    child: ChildProfile,
    uiState: State<*>,
    showContent: MutableState<*>,
    viewModel: ParentControlViewModel,
    limits: QuizLimits?,
    minTotal: Int,
    maxTotal: Int,
    dailyTotal: MutableIntState,
    gradeMenuExpanded: MutableState<*>,
    grade: MutableIntState,
    bank: List<*>,
    subjectCounts: MutableState<*>,
    localError: MutableState<*>,
    subjectLessons: MutableState<*>,
    progressMap: Map<*, *>,
    assignedTotal: Int,
    subjectMap: Map<*, *>,
    lessonPickerSubject: MutableState<*>,
    difficultyRatio: MutableState<*>,
    advancedExpanded: MutableState<*>,
    sessionSize: MutableIntState,
    planMode: MutableState<*>,
    summary: String,
    canSave: Boolean,
) = QuizConfigContent(
    onDismiss, child, uiState as State<QuizEditorState>, showContent.retyped(), viewModel, limits ?: QuizLimits(), minTotal, maxTotal,
    dailyTotal, gradeMenuExpanded.retyped(), grade, bank as List<BankSubjectItem>, subjectCounts.retyped(), localError.retyped(),
    subjectLessons.retyped(), progressMap as Map<String, LessonProgressSubject>, assignedTotal,
    subjectMap as Map<String, BankSubjectItem>, lessonPickerSubject.retyped(), difficultyRatio.retyped(), advancedExpanded.retyped(), sessionSize,
    planMode.retyped(), summary, canSave,
)()
