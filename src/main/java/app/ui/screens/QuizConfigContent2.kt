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
 * Holds no state itself. Every State passed in belongs to the caller and is handed through
 * unchanged.
 */
@Composable
fun QuizConfigContent2(
    onDismiss: () -> Unit,
    child: ChildProfile,
    quizState: State<*>,
    selectedAnswer: MutableState<*>,
    session: ParentControlViewModel,
    limits: QuizLimits?,
    questionCount: Int,
    timeLimit: Int,
    questionIndex: MutableIntState,
    answerState: MutableState<*>,
    timerSeconds: MutableIntState,
    questions: List<*>,
    feedbackState: MutableState<*>,
    loadingState: MutableState<*>,
    errorState: MutableState<*>,
    mediaUrls: Map<*, *>,
    pageIndex: Int,
    labels: Map<*, *>,
    showDialog: MutableState<*>,
    selectedOption: MutableState<*>,
    submitting: MutableState<*>,
    progress: MutableIntState,
    hintVisible: MutableState<*>,
    title: String,
    isTrial: Boolean,
) {
    // The full-size teal surface sits behind the whole config content.
    Surface(modifier = Modifier.fillMaxSize(), color = AppColors.QuizTeal) {
        // Arguments go to parameters with different names: questionCount becomes dayCount,
        // timeLimit becomes lessonCount, questionIndex becomes questionCount, isTrial becomes
        // showHeader. When changing a value, check the target's name, not the one here.
        QuizConfigContent(
            onDismiss = onDismiss,
            child = child,
            uiState = quizState,
            showContent = selectedAnswer,
            viewModel = session,
            limits = limits,
            dayCount = questionCount,
            lessonCount = timeLimit,
            questionCount = questionIndex,
            selectedClass = answerState,
            subjectCount = timerSeconds,
            subjects = questions,
            selectedSubjects = feedbackState,
            expandedSubjects = loadingState,
            selectedLessons = errorState,
            questionCountsBySubject = mediaUrls,
            questionsPerSubject = pageIndex,
            lessonLimits = labels,
            upToLesson = showDialog,
            difficulty = selectedOption,
            totalPercent = submitting,
            maxLesson = progress,
            errorMessage = hintVisible,
            title = title,
            showHeader = isTrial,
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
    dayCount: Int,
    lessonCount: Int,
    questionCount: MutableIntState,
    selectedClass: MutableState<*>,
    subjectCount: MutableIntState,
    subjects: List<*>,
    selectedSubjects: MutableState<*>,
    expandedSubjects: MutableState<*>,
    selectedLessons: MutableState<*>,
    questionCountsBySubject: Map<*, *>,
    questionsPerSubject: Int,
    lessonLimits: Map<*, *>,
    upToLesson: MutableState<*>,
    difficulty: MutableState<*>,
    totalPercent: MutableState<*>,
    maxLesson: MutableIntState,
    errorMessage: MutableState<*>,
    title: String,
    showHeader: Boolean,
) = QuizConfigContent(
    onDismiss, child, uiState as State<QuizEditorState>, showContent.retyped(), viewModel, limits ?: QuizLimits(), dayCount, lessonCount,
    questionCount, selectedClass.retyped(), subjectCount, subjects as List<BankSubjectItem>, selectedSubjects.retyped(), expandedSubjects.retyped(),
    selectedLessons.retyped(), questionCountsBySubject as Map<String, LessonProgressSubject>, questionsPerSubject,
    lessonLimits as Map<String, BankSubjectItem>, upToLesson.retyped(), difficulty.retyped(), totalPercent.retyped(), maxLesson,
    errorMessage.retyped(), title, showHeader,
)()
