/*
 * Builds the quiz configuration dialog as a Compose column with a header, a middle area that takes
 * the remaining height, and an action bar at the bottom. The middle area shows the numbered form
 * sections only when the editor state is not loading and showContent is true. Otherwise it shows a
 * spinner, or, if loading has ended with an error, the message and a retry button that calls the
 * view model. The form sections and the action bar receive the same mutable state holders, such as
 * dailyTotal, grade, subjectCounts, subjectLessons, difficultyRatio, sessionSize and planMode, so
 * the actions work on whatever the sections have changed. The top-level function wraps the editor
 * snapshot in rememberUpdatedState, builds the class and invokes it at once in the same
 * composition.
 */
package app.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.child.viewmodel.ParentControlViewModel
import app.child.viewmodel.QuizEditorState
import app.oem.DifficultyRatio
import app.ui.theme.AppColors
import vn.ixvavo.app.data.model.BankSubjectItem
import vn.ixvavo.app.data.model.LessonProgressSubject
import vn.ixvavo.app.data.model.ChildProfile
import vn.ixvavo.app.data.model.QuizLimits

// Dialog body: header bar, the scrollable form (or a loading / error state), and the action bar.
class QuizConfigContent(private val onDismiss: () -> Unit, private val child: ChildProfile, private val uiState: State<QuizEditorState>, private val showContent: MutableState<Boolean>, private val viewModel: ParentControlViewModel, private val limits: QuizLimits, private val minTotal: Int, private val maxTotal: Int, private val dailyTotal: MutableIntState, private val gradeMenuExpanded: MutableState<Boolean>, private val grade: MutableIntState, private val bank: List<BankSubjectItem>, private val subjectCounts: MutableState<LinkedHashMap<String, Int>>, private val localError: MutableState<String?>, private val subjectLessons: MutableState<Map<String, String?>>, private val progressMap: Map<String, LessonProgressSubject>, private val assignedTotal: Int, private val subjectMap: Map<String, BankSubjectItem>, private val lessonPickerSubject: MutableState<String?>, private val difficultyRatio: MutableState<DifficultyRatio>, private val advancedExpanded: MutableState<Boolean>, private val sessionSize: MutableIntState, private val planMode: MutableState<String>, private val summary: String, private val canSave: Boolean) {

	/**
	 * Declared as an operator so an instance is drawn by calling it like a function. It reads
	 * uiState.value during composition, so a change to loading or loadError recomposes it.
	 */
	@Composable
	operator fun invoke() {
		Column(modifier = Modifier.fillMaxSize()) {
			Surface(color = Color.White, shadowElevation = 2.dp) { QuizConfigHeaderContent(onDismiss, child, uiState).Content() }
			// weight(1f) gives this box all the height that the header and action bar leave, so
			// only the form scrolls and the action bar stays pinned.
			Box(modifier = Modifier.weight(1.0F).fillMaxWidth()) {
				// Both conditions must hold. Once loading is false, the form still stays hidden
				// while showContent is false.
				if (!uiState.value.loading && showContent.value) {
					Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 14.dp, vertical = 12.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
						// When the form is visible, a load error appears as a notice above the
						// sections instead of replacing the form with the retry screen.
						if (uiState.value.loadError != null) {
							notice(uiState.value.loadError ?: "", AppColors.ErrorContainer, AppColors.ErrorBorder, AppColors.ErrorContent)
						}
						section(1, "Tổng số câu mỗi ngày", "Con làm đủ số câu này mỗi ngày, chia thành nhiều lượt") {
							QuizLimitSection(minTotal, maxTotal, dailyTotal, limits)
						}
						section(2, "Lớp", "Đổi lớp sẽ tải lại danh sách môn và bài học của lớp đó") {
							ClassPickerSection(child, gradeMenuExpanded, grade, viewModel)
						}
						// The subtitle is built from the current values. For example, maxSubjects
						// 3 and grade 4 give "tối đa 3 môn … lớp 4", and reading grade.intValue
						// here refreshes the text when the grade changes.
						section(3, "Môn học", "Chọn tối đa " + limits.maxSubjects + " môn có câu hỏi ở lớp " + grade.intValue) {
							SubjectPicker(bank, grade, subjectCounts, limits, localError, dailyTotal, subjectLessons, uiState, progressMap)
						}
						section(4, "Số câu mỗi môn / ngày", null) {
							QuizSectionContent(assignedTotal, dailyTotal, subjectCounts, progressMap, subjectMap, subjectLessons, limits)
						}
						section(5, "Học đến bài", "Chỉ lấy câu từ đầu đến bài này") {
							// This section is built as an object and then invoked with the
							// receiver of the section block.
							SubjectListSection(subjectCounts, subjectMap, progressMap, uiState, grade, subjectLessons, lessonPickerSubject)(this)
						}
						section(6, "Độ khó", "Tổng luôn 100% — chỉnh một ô, ô khác tự bù") {
							QuizConfigSection(difficultyRatio, subjectCounts, subjectMap, progressMap)
						}
						// The session plan has no section number and is drawn in its own white
						// bordered card.
						Surface(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(14.dp), color = Color.White, border = BorderStroke(1.dp, AppColors.CardBorder)) {
							SessionPlanSection(advancedExpanded, sessionSize, planMode, limits, dailyTotal)
						}
						// Adds trailing space after the last card so it does not end flush with
						// the scroll edge.
						Spacer(modifier = Modifier.height(8.dp))
					}
				} else {
					Column(modifier = Modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
						// This branch is reached when loading is true, or when showContent is
						// false. Only a finished load with an error shows the retry. For example,
						// loading=false, showContent=false and loadError="x" show the retry, while
						// loading=false, showContent=false and loadError=null show the spinner.
						if (!uiState.value.loading && uiState.value.loadError != null) {
							Text(text = uiState.value.loadError ?: "", color = AppColors.ErrorText, fontSize = 14.sp, textAlign = TextAlign.Center)
							Spacer(modifier = Modifier.height(12.dp))
							// Retry passes the current child to reloadQuizFormCache. The screen
							// changes only when uiState reports a new loading or error value.
							OutlinedButton(onClick = { viewModel.reloadQuizFormCache(child) }) { Text(text = "Thử lại") }
						} else {
							CircularProgressIndicator(color = AppColors.Primary)
							Spacer(modifier = Modifier.height(12.dp))
							Text(text = "Đang tải cấu hình…", color = AppColors.TextSecondary, fontSize = 13.sp)
						}
					}
				}
			}
			Surface(color = Color.White, shadowElevation = 6.dp) {
				// The actions receive the same state holders as the sections, plus the summary and
				// canSave values computed by the caller. The trailing () invokes the object built
				// here.
				QuizConfigActions(summary, uiState, viewModel, showContent, onDismiss, canSave, child, subjectCounts, subjectMap, progressMap, grade, dailyTotal, sessionSize, subjectLessons, planMode, difficultyRatio)()
			}
		}
	}
}

/** The dialog body as the editor screen calls it, with the editor's state as read in composition. */
@Composable
fun QuizConfigContent(onDismiss: () -> Unit, child: ChildProfile, editor: QuizEditorState, showContent: MutableState<Boolean>, viewModel: ParentControlViewModel, limits: QuizLimits, minTotal: Int, maxTotal: Int, dailyTotal: MutableIntState, gradeMenuExpanded: MutableState<Boolean>, grade: MutableIntState, bank: List<BankSubjectItem>, subjectCounts: MutableState<LinkedHashMap<String, Int>>, localError: MutableState<String?>, subjectLessons: MutableState<Map<String, String?>>, progressMap: Map<String, LessonProgressSubject>, assignedTotal: Int, subjectMap: Map<String, BankSubjectItem>, lessonPickerSubject: MutableState<String?>, difficultyRatio: MutableState<DifficultyRatio>, advancedExpanded: MutableState<Boolean>, sessionSize: MutableIntState, planMode: MutableState<String>, summary: String, canSave: Boolean) =
	QuizConfigContent(onDismiss, child, rememberUpdatedState(editor), showContent, viewModel, limits, minTotal, maxTotal, dailyTotal, gradeMenuExpanded, grade, bank, subjectCounts, localError, subjectLessons, progressMap, assignedTotal, subjectMap, lessonPickerSubject, difficultyRatio, advancedExpanded, sessionSize, planMode, summary, canSave)()
