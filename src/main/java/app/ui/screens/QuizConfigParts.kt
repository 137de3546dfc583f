package app.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.child.viewmodel.ParentControlViewModel
import app.child.viewmodel.QuizEditorState
import app.oem.Difficulty
import app.oem.DifficultyRatio
import app.oem.describeBatches
import app.oem.distributeQuestions
import app.ui.theme.AppColors
import vn.ixvavo.app.data.model.BankSubjectItem
import vn.ixvavo.app.data.model.ChildProfile
import vn.ixvavo.app.data.model.CurriculumLesson
import vn.ixvavo.app.data.model.LessonProgressSubject
import vn.ixvavo.app.data.model.QuizConfigV2
import vn.ixvavo.app.data.model.QuizLimits
import vn.ixvavo.app.data.model.QuizOptionsResponse
import vn.ixvavo.app.data.model.QuizSubjectConfig

// The quiz-set editor's pieces under the names its files call them by (the Qc* composables of
// QuizConfigScreen.kt), the parts no file held, and the model names the editor reads.

/** A numbered section card ([QcSection]) whose body stacks in a column. */
@Composable
fun section(index: Int, title: String, description: String?, content: @Composable ColumnScope.() -> Unit) =
    QcSection(index, title, description.orEmpty()) { Column(verticalArrangement = Arrangement.spacedBy(6.dp)) { content() } }

@Composable
fun section(index: Int, title: String, description: String, content: ComposableLambda) =
    QcSection(index, title, description) { content.invoke(currentComposer, 1) }

/** The section card's body: number and title, the description when there is one, then the content. */
@Composable
fun QcSectionContent(title: String, description: String, index: Int, content: @Composable () -> Unit) {
    Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text("$index. $title", color = AppColors.TextPrimary, fontSize = 15.sp, fontWeight = FontWeight.Bold)
        if (description.isNotEmpty()) Text(description, color = AppColors.TextSecondary, fontSize = 12.sp)
        content()
    }
}

@Composable
fun chip(label: String, selected: Boolean, enabled: Boolean, onClick: () -> Unit) = QcChip(label, selected, enabled, onClick)

@Composable
fun SelectableChip(label: String, selected: Boolean, enabled: Boolean, onClick: () -> Unit) = QcChip(label, selected, enabled, onClick)

@Composable
fun stepper(value: Int, suffix: String?, canDecrease: Boolean, canIncrease: Boolean, onDecrease: () -> Unit, onIncrease: () -> Unit) =
    QcStepper(value, suffix, canDecrease, canIncrease, onDecrease, onIncrease)

@Composable
fun RoundButton(icon: ImageVector, label: String, enabled: Boolean, onClick: () -> Unit) = QcRoundButton(icon, label, enabled, onClick)

@Composable
fun notice(text: String, background: Color, border: Color, textColor: Color) = QcNotice(text, background, border, textColor)

/** A notice whose close mark runs [retry]. */
@Composable
fun NoticeText(text: String, backgroundColor: Color, borderColor: Color, textColor: Color, retry: () -> Any) =
    QcNotice(text, backgroundColor, borderColor, textColor) { retry() }

/** Section "Lớp": the grade picker ([GradeSettingsSection]). */
@Composable
fun ColumnScope.ClassPickerSection(profile: ChildProfile, menuExpanded: MutableState<Boolean>, gradeState: MutableIntState, viewModel: ParentControlViewModel) =
    GradeSettingsSection(profile, menuExpanded, gradeState, viewModel)

/** The grade picker's button: the grade and an arrow ([GradeSelectorContent]). */
@Composable
fun RowScope.GradeButtonContent(gradeState: MutableIntState) = GradeSelectorContent(gradeState)(this)

/** The grade picker's menu: grades 1 to 12 ([ScreenContentLambda] kind 3). */
@Composable
fun BottomBarContent(gradeState: MutableIntState, viewModel: ParentControlViewModel, menuExpanded: MutableState<Boolean>) =
    ScreenContentLambda(gradeState, viewModel, menuExpanded.retyped<Int>())(null, null, null)

/** Section "Số câu mỗi môn / ngày": a stepper per chosen subject ([QuizLimitsSection]), and the even split again. */
@Composable
fun ColumnScope.QuizSectionContent(
    assignedTotal: Int,
    dailyTotal: MutableIntState,
    subjectCounts: MutableState<LinkedHashMap<String, Int>>,
    progressMap: Map<String, LessonProgressSubject>,
    subjectMap: Map<String, BankSubjectItem>,
    subjectLessons: MutableState<Map<String, String?>>,
    limits: QuizLimits,
) {
    for ((code, count) in subjectCounts.value) {
        val pool = lessonPool(progressMap[code], subjectMap[code], subjectLessons.value[code])
        QuizLimitsSection(count, pool, code, limits, assignedTotal, subjectCounts, dailyTotal, subjectMap, progressMap)()
    }
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
            "Đã chia $assignedTotal/${dailyTotal.intValue} câu",
            Modifier.weight(1f),
            color = if (assignedTotal == dailyTotal.intValue) AppColors.TextSecondary else AppColors.ErrorText,
            fontSize = 12.sp,
        )
        TextButton(onClick = { subjectCounts.value = distributeQuestions(dailyTotal.intValue, subjectCounts.value.keys.toList()) }) {
            Text("Chia lại tự động")
        }
    }
}

/** Questions a subject offers: up to the chosen lesson, else what its progress allows, else its whole bank. */
private fun lessonPool(progress: LessonProgressSubject?, bankItem: BankSubjectItem?, lessonCode: String?): Int {
    val upTo = progress?.lessons?.firstOrNull { it.lessonCode == lessonCode } ?: return progress?.availableQuestions ?: bankItem?.total ?: 0
    return progress.lessons.filter { it.order <= upTo.order }.sumOf { it.questionCount }
}

/** One fewer question for [subject], not below the minimum (StateUpdateAction kind 2). */
internal fun DecreaseSubjectCount(count: Int, limits: QuizLimits, subject: String, subjectCounts: MutableState<LinkedHashMap<String, Int>>): () -> Unit =
    StateUpdateAction(count, limits, subject, subjectCounts.retyped())

/** One more question for [subject] while the subjects share fewer than the daily total. */
internal fun IncreaseSubjectCount(assignedTotal: Int, subject: String, count: Int, dailyTotal: MutableIntState, subjectCounts: MutableState<LinkedHashMap<String, Int>>): () -> Unit = {
    if (assignedTotal < dailyTotal.intValue) subjectCounts.value = LinkedHashMap(subjectCounts.value + (subject to count + 1))
}

/** A subject chip's tap ([SubjectSelectionAction]) on the editor's own state types. */
internal fun SubjectSelectionAction(
    locked: Boolean,
    subject: BankSubjectItem,
    selected: Boolean,
    code: String,
    limits: QuizLimits,
    errorMessage: MutableState<String?>,
    subjectCounts: MutableState<LinkedHashMap<String, Int>>,
    dailyTotal: MutableIntState,
    subjectLessons: MutableState<Map<String, String?>>,
    editor: State<QuizEditorState>,
    progressMap: Map<String, LessonProgressSubject>,
): () -> Unit = SubjectSelectionAction(
    locked, subject, selected, code, limits, errorMessage, subjectCounts.retyped<LinkedHashMap<String, Any?>?>(), dailyTotal,
    subjectLessons.retyped<Map<String, Any?>?>(), editor, progressMap,
)

/** [buildCurrentLessonMap] as the subject chips call it: the progress entries among [allocations]. */
@JvmName("buildCurrentLessonMapOf")
fun buildCurrentLessonMap(allocations: Map<String, Any?>, lessons: Collection<String>, savedConfig: List<QuizSubjectConfig>?): Map<String, String?> {
    @Suppress("UNCHECKED_CAST")
    val progressMap = allocations.filterValues { it is LessonProgressSubject } as Map<String, LessonProgressSubject>
    return buildCurrentLessonMap(progressMap, lessons, savedConfig)
}

/** Section "Độ khó" as the editor's body calls it. */
@Composable
fun ColumnScope.QuizConfigSection(
    difficultyRatio: MutableState<DifficultyRatio>,
    subjectCounts: MutableState<LinkedHashMap<String, Int>>,
    subjectMap: Map<String, BankSubjectItem>,
    progressMap: Map<String, LessonProgressSubject>,
) = QuizConfigSection(subjectMap, progressMap.mapValues { it.value.subjectName }, subjectCounts, difficultyRatio)

/** [subjectDisplayName] with the subjects' names by code in place of their progress. */
@JvmName("subjectDisplayNameOf")
fun subjectDisplayName(subjectMap: Map<String, BankSubjectItem?>, subjectNames: Map<String, String>, code: String): String =
    subjectMap[code]?.shortName ?: subjectMap[code]?.nameVi ?: subjectNames[code] ?: code

/** One difficulty's share: its label and percent, moved by 5 with the others making up 100 ([StepAdjustLambda]). */
@Composable
fun step(label: String, percent: Int, difficultyRatio: MutableState<DifficultyRatio>, difficulty: Difficulty) {
    Column(Modifier.padding(vertical = 6.dp).fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(label, color = AppColors.TextSecondary, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
        Text("$percent%", color = AppColors.TextPrimary, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        Row {
            RoundButton(Icons.Filled.Remove, "Giảm $label", percent > 0, StepAdjustLambda(difficulty, percent, difficultyRatio, 0))
            Spacer(Modifier.width(6.dp))
            RoundButton(Icons.Filled.Add, "Tăng $label", percent < 100, StepAdjustLambda(difficulty, percent, difficultyRatio, 1))
        }
    }
}

/**
 * The editor's last card: how the day splits into rounds, and, opened, the round size
 * ([SessionLimitStepper]) and the order of the questions ([SettingSetterLambda]).
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SessionPlanSection(
    advancedExpanded: MutableState<Boolean>,
    sessionSize: MutableIntState,
    planMode: MutableState<String>,
    limits: QuizLimits,
    dailyTotal: MutableIntState,
) {
    Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(Modifier.fillMaxWidth().clickable(onClick = SettingSetterLambda(2, advancedExpanded.retyped())), verticalAlignment = Alignment.CenterVertically) {
            Text("Lượt làm bài", Modifier.weight(1f), color = AppColors.TextPrimary, fontSize = 15.sp, fontWeight = FontWeight.Bold)
            Icon(if (advancedExpanded.value) Icons.Filled.ExpandLess else Icons.Filled.ExpandMore, contentDescription = null)
        }
        Text(describeBatches(dailyTotal.intValue, sessionSize.intValue), color = AppColors.TextSecondary, fontSize = 12.sp)
        if (advancedExpanded.value) {
            Text("Số câu mỗi lượt", color = AppColors.TextPrimary, fontSize = 13.sp)
            QcStepper(
                sessionSize.intValue, "câu",
                sessionSize.intValue > limits.minSessionSize, sessionSize.intValue < limits.maxSessionSize,
                SessionLimitStepper(limits, sessionSize, 0), SessionLimitStepper(limits, sessionSize, 1),
            )
            Text("Thứ tự câu hỏi", color = AppColors.TextPrimary, fontSize = 13.sp)
            FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                chip("Lần lượt từng môn", planMode.value == "BY_SUBJECT", false, SettingSetterLambda(3, planMode.retyped()))
                chip("Trộn các môn", planMode.value == "SHUFFLE", false, SettingSetterLambda(4, planMode.retyped()))
            }
        }
    }
}

/**
 * The save button's action: the editor's form as a [QuizConfigV2] for the view model
 * ([ParentControlViewModel.saveQuizConfig]); a subject's chosen lesson is saved as the parent's.
 */
internal fun SaveQuizConfigAction(
    viewModel: ParentControlViewModel,
    profile: ChildProfile,
    subjectCounts: MutableState<LinkedHashMap<String, Int>>,
    subjectMap: Map<String, BankSubjectItem>,
    progressMap: Map<String, LessonProgressSubject>,
    grade: MutableIntState,
    dailyTotal: MutableIntState,
    sessionSize: MutableIntState,
    subjectLessons: MutableState<Map<String, String?>>,
    planMode: MutableState<String>,
    difficultyRatio: MutableState<DifficultyRatio>,
): () -> Unit = {
    val ratio = difficultyRatio.value
    val subjects = subjectCounts.value.map { (code, count) ->
        val lesson = subjectLessons.value[code]
        QuizSubjectConfig(code, count, currentLessonCode = lesson, source = lesson?.let { "PARENT" })
    }
    val config = QuizConfigV2(
        grade = grade.intValue,
        dailyTotal = dailyTotal.intValue,
        sessionSize = sessionSize.intValue,
        subjects = subjects,
        order = planMode.value,
        difficultyDistribution = mapOf("easy" to ratio.easy, "medium" to ratio.medium, "hard" to ratio.hard),
    )
    val names = subjectCounts.value.keys.associateWithTo(LinkedHashMap()) { subjectDisplayName(subjectMap, progressMap, it) }
    viewModel.saveQuizConfig(profile.id, config, subjectCounts.value.keys, names)
}

/** The save button's label inside the button's row. */
@Composable
operator fun QuizCountLabel.invoke(scope: RowScope) = with(scope) { Content() }

// The model names the editor reads.
/** The saved set the options carry. */
val QuizOptionsResponse.config: QuizConfigV2? get() = currentConfigV2 ?: currentConfig
val QuizConfigV2.totalQuestions: Int? get() = dailyTotal
/** The difficulty shares as a ratio; a missing share is 0. */
val QuizConfigV2.difficultyRatio: DifficultyRatio?
    get() = difficultyDistribution?.let { DifficultyRatio(it["easy"] ?: 0, it["medium"] ?: 0, it["hard"] ?: 0) }
val QuizSubjectConfig.questionCount: Int get() = count
val CurriculumLesson.name: String? get() = title
