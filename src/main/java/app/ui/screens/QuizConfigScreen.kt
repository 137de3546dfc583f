/*
 * Runs the quiz-setup dialog for one child profile. It reads the view model's editor state and
 * fills per-child form state from the saved config once the options have loaded. On each
 * recomposition it works out the save rules and a plan summary. It passes the mutable form state
 * to QuizConfigContent and opens a lesson picker while a subject code is selected. The helpers at
 * the end resolve subject names, emoji and parent-chosen lessons by falling back across the bank
 * map and the progress map.
 */
package app.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.child.viewmodel.ParentControlViewModel
import app.oem.DifficultyRatio
import app.oem.QuizPlanner
import app.ui.theme.AppColors
import vn.ixvavo.app.data.model.BankSubjectItem
import vn.ixvavo.app.data.model.ChildProfile
import vn.ixvavo.app.data.model.CurriculumLesson
import vn.ixvavo.app.data.model.LessonProgressSubject
import vn.ixvavo.app.data.model.QuizLimits
import vn.ixvavo.app.data.model.QuizSubjectConfig

/**
 * Lists one subject's lessons in a dialog. The row whose lesson code equals `title` is marked
 * selected. A lesson counts as locked only when `locked` is exactly true, so a null value leaves
 * it clickable.
 */
@Composable
fun QcLessonPicker(
    lessonTitle: String,
    subject: LessonProgressSubject,
    title: String?,
    onSelect: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    // Null when no lesson carries the suggested code, and then the extra top row is left out.
    val recommendedLesson = subject.lessons.firstOrNull { it.lessonCode == subject.suggestedLessonCode }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) { Text("Đóng") }
        },
        title = {
            Text(
                text = lessonTitle,
                color = AppColors.TextPrimary,
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold,
            )
        },
        text = {
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(360.dp),
            ) {
                if (recommendedLesson != null) {
                    item {
                        QcLessonRow(
                            title = "Mới nhất · ${recommendedLesson.name ?: recommendedLesson.lessonCode}",
                            subtitle = "Bài mới nhất theo thời khoá hiện tại",
                            selected = title == recommendedLesson.lessonCode,
                            enabled = recommendedLesson.locked != true,
                            onClick = { onSelect(recommendedLesson.lessonCode) },
                        )
                    }
                }
                // Every lesson gets its own row, so the recommended lesson also appears a second
                // time here.
                items(subject.lessons) { lesson: CurriculumLesson ->
                    QcLessonRow(
                        title = listOfNotNull(
                            lesson.name,
                            lesson.lessonCode,
                        ).joinToString(" · "),
                        subtitle = buildString {
                            // Any status other than exactly "NOT_STARTED", null included, is shown
                            // as in progress.
                            append(if (lesson.status == "NOT_STARTED") "Chưa học" else "Đang học")
                            if (lesson.locked == true) append(" · khóa")
                        },
                        selected = title == lesson.lessonCode,
                        enabled = lesson.locked != true,
                        onClick = { onSelect(lesson.lessonCode) },
                    )
                }
            }
        },
    )
}

/**
 * `selected` also acts as the enabled flag: when it is false, clicks are ignored and the inactive
 * colours are drawn.
 */
@Composable
fun QcRoundButton(
    icon: ImageVector,
    contentDescription: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    Surface(
        modifier = Modifier
            .size(30.dp)
            .clickable(enabled = selected, onClick = onClick),
        shape = CircleShape,
        color = if (selected) AppColors.ActiveButton else AppColors.InactiveButton,
        border = BorderStroke(1.dp, if (selected) AppColors.ActiveButtonBorder else AppColors.Border),
    ) {
        Icon(
            imageVector = icon,
            contentDescription = contentDescription,
        )
    }
}

@Composable
fun QuizConfigDialog(
    viewModel: ParentControlViewModel,
    profile: ChildProfile,
    onDismiss: () -> Unit,
) {
    val editor by viewModel.quizEditorState.collectAsState()
    val options = editor.options
    // Until the options arrive, the defaults of `QuizLimits()` drive the bounds and the save
    // check.
    val limits = options?.limits ?: QuizLimits()
    LaunchedEffect(profile.id) {
        // Runs again only when the profile id changes, so the view model's grade follows the child
        // being edited.
        viewModel.updateEditorGrade(profile.grade)
    }
    DisposableEffect(profile.id) {
        // The flag is set on entry for each profile, and the empty onDispose leaves it set after
        // the dialog closes.
        viewModel.setParentHasCustomizedSettings(true)
        onDispose {}
    }
    val bank = options?.bank.orEmpty()
    // Keys are upper-cased so that every lookup made with an upper-cased subject code matches,
    // whatever case the server sends.
    val subjectMap = remember(bank) { bank.associateBy { it.code.uppercase() } }
    val progressSubjects = editor.lessonProgress?.subjects.orEmpty()
    val progressMap = remember(editor.lessonProgress) {
        progressSubjects.associateBy { it.subjectCode.uppercase() }
    }

    // Form values keyed on profile.id reset when the child changes. The expanded flags, the picker
    // selection and the error below are not keyed, so they carry over.
    val hydrated = remember(profile.id) { mutableStateOf(false) }
    val lastHydratedKey = remember(profile.id) { mutableStateOf<String?>(null) }
    val grade = remember(profile.id) { mutableIntStateOf(profile.grade) }
    val dailyTotal = remember(profile.id) { mutableIntStateOf(30) }
    val subjectCounts = remember(profile.id) { mutableStateOf(linkedMapOf<String, Int>()) }
    val subjectLessons = remember(profile.id) { mutableStateOf<Map<String, String?>>(emptyMap()) }
    val difficultyRatio = remember(profile.id) { mutableStateOf(DifficultyRatio.DEFAULT) }
    val sessionSize = remember(profile.id) { mutableIntStateOf(10) }
    val planMode = remember(profile.id) { mutableStateOf("BY_SUBJECT") }
    val advancedExpanded = remember { mutableStateOf(false) }
    val subjectListExpanded = remember { mutableStateOf(false) }
    val selectedSubjectCode = remember { mutableStateOf<String?>(null) }
    val localError = remember { mutableStateOf<String?>(null) }

    // Reruns whenever a loading flag, the options or the lesson progress change. gradeLoading only
    // triggers a rerun and is not checked in the guard.
    LaunchedEffect(
        editor.loading,
        editor.gradeLoading,
        options,
        editor.lessonProgress,
    ) {
        // Fill the form from the saved config once per child, after the options have loaded
        if (options == null || editor.loading || (hydrated.value && lastHydratedKey.value == profile.id)) {
            return@LaunchedEffect
        }
        // Past the guard, the options exist, loading has finished, and this profile has not been
        // hydrated yet.
        val currentConfig = options.config
        val subjects = currentConfig?.subjects.orEmpty()
        // The linked map keeps the config's subject order and stores each code upper-cased.
        subjectCounts.value = subjects.associateTo(linkedMapOf()) { it.code.uppercase() to it.questionCount }
        // Uses progressMap as it stands right now. If lessonProgress arrives after hydration, the
        // guard stops a rebuild, and lessons come only from the config's PARENT entries.
        subjectLessons.value = buildCurrentLessonMap(progressMap, subjectCounts.value.keys, subjects)
        // With no saved total, the form starts at the smallest allowed daily total.
        dailyTotal.intValue = currentConfig?.totalQuestions ?: limits.minDailyTotal
        difficultyRatio.value = currentConfig?.difficultyRatio ?: DifficultyRatio.DEFAULT
        lastHydratedKey.value = profile.id
        hydrated.value = true
    }

    LaunchedEffect(editor.savedOk) {
        // Closes the dialog only once a save has reported success. Null or false keeps it open.
        if (editor.savedOk == true) onDismiss()
    }

    // Each chosen subject needs at least one question. For example, minDailyTotal 10 with 12
    // subjects gives 12.
    val minTotal = maxOf(limits.minDailyTotal, subjectCounts.value.size)
    val maxTotal = limits.maxDailyTotal
    // Example: MATH 6 and VIET 4 sum to 10. With dailyTotal 10, a 50/30/20 ratio, minPerSubject at
    // most 4 and maxSubjects at least 2, canSave is true. Note that the range check below uses
    // limits.minDailyTotal, not minTotal.
    val assignedTotal = subjectCounts.value.values.sum()
    // Saving needs a complete plan that stays within the limits
    val canSave = hydrated.value &&
        subjectCounts.value.isNotEmpty() &&
        assignedTotal == dailyTotal.intValue &&
        subjectCounts.value.values.all { it >= limits.minPerSubject } &&
        subjectCounts.value.size <= limits.maxSubjects &&
        difficultyRatio.value.let { it.easy + it.medium + it.hard == 100 } &&
        dailyTotal.intValue in limits.minDailyTotal..limits.maxDailyTotal

    // Rebuilt on every recomposition from display names and counts, so it tracks each edit.
    val summary = QuizPlanner.buildSummary(
        dailyTotal.intValue,
        sessionSize.intValue,
        subjectCounts.value.map { (code, count) -> subjectDisplayName(subjectMap, progressMap, code) to count },
        difficultyRatio.value,
    )

    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        // The MutableState holders are passed as-is so the content can change the form directly.
        // The derived values are plain snapshots from this pass.
        QuizConfigContent(
            onDismiss,
            profile,
            editor,
            hydrated,
            viewModel,
            limits,
            minTotal,
            maxTotal,
            dailyTotal,
            subjectListExpanded,
            grade,
            bank,
            subjectCounts,
            localError,
            subjectLessons,
            progressMap,
            assignedTotal,
            subjectMap,
            selectedSubjectCode,
            difficultyRatio,
            advancedExpanded,
            sessionSize,
            planMode,
            summary,
            canSave,
        )
    }
    val lessonPickerCode = selectedSubjectCode.value
    // The picker shows only while a subject code is selected, and only if that code has a progress
    // entry. Otherwise nothing is drawn and the selection stays set.
    if (lessonPickerCode != null) {
        val progressSubject = progressMap[lessonPickerCode]
        if (progressSubject != null) {
            QcLessonPicker(
                lessonTitle = "${subjectEmoji(subjectMap, progressMap, lessonPickerCode)} ${subjectDisplayName(subjectMap, progressMap, lessonPickerCode)}",
                subject = progressSubject,
                title = subjectLessons.value[lessonPickerCode],
                onSelect = { lessonCode ->
                    subjectLessons.value = subjectLessons.value.toMutableMap().apply {
                        // A new map is assigned, rather than the current one being edited in
                        // place, so the state write is seen and the rows recompose.
                        this[lessonPickerCode] = lessonCode
                    }
                    selectedSubjectCode.value = null
                },
                onDismiss = { selectedSubjectCode.value = null },
            )
        }
    }
}

/**
 * Does not clamp the value itself. The caller decides through `enabled` (minus button) and
 * `canIncrease` (plus button) whether each button reacts.
 */
@Composable
fun QcStepper(
    value: Int,
    valueSuffix: String?,
    enabled: Boolean,
    canIncrease: Boolean,
    onDecrease: () -> Unit,
    onIncrease: () -> Unit,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        QcRoundButton(
            Icons.Default.Remove,
            "Giảm",
            enabled,
            onDecrease
        )
        Text(
            text = if (valueSuffix != null) "$value $valueSuffix" else "$value",
            modifier = Modifier
                .widthIn(min = if (valueSuffix != null) 64.dp else 36.dp)
                .padding(horizontal = 6.dp),
            color = AppColors.TextPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
        QcRoundButton(
            Icons.Default.Add,
            "Tăng",
            canIncrease,
            onIncrease
        )
    }
}

@Composable
fun QcSection(
    index: Int,
    title: String,
    description: String,
    content: @Composable () -> Unit,
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(14.dp),
        color = Color.White,
        border = BorderStroke(1.dp, AppColors.Border),
    ) {
        // The section's text and content are drawn by QcSectionContent inside this bordered card.
        QcSectionContent(title, description, index, content)
    }
}

@Composable
fun QcNotice(
    message: String,
    background: Color,
    borderColor: Color,
    textColor: Color,
    onClose: (() -> Unit)? = null,
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(10.dp),
        color = background,
        border = BorderStroke(1.dp, borderColor),
    ) {
        // QcNoticeContent returns a composable function, which is called straight away. onClose is
        // passed through so the content can offer a close action when it is non-null.
        QcNoticeContent(message, textColor, onDismiss = onClose)()
    }
}

@Composable
fun QcChip(
    label: String,
    selected: Boolean,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    Surface(
        modifier = Modifier.clickable(enabled = true, onClick = onClick),
        shape = RoundedCornerShape(18.dp),
        color = if (selected) AppColors.SelectedBackground else AppColors.ChipBackground,
        border = BorderStroke(1.dp, if (selected) AppColors.SelectedBorder else AppColors.Border),
    ) {
        // `selected` chooses between the selected and chip colours for both fill and border.
        QcChipLabel(selected, label)
    }
}

/**
 * Tries shortName, then nameVi, then the progress subject name, then the raw code. For example, a
 * bank entry with no shortName and nameVi "Toán" gives "Toán", and a code found in neither map is
 * returned unchanged. Lookups use the code as given, so callers pass upper-cased codes.
 */
fun subjectDisplayName(
    subjectMap: Map<String, BankSubjectItem>,
    progressMap: Map<String, LessonProgressSubject>,
    code: String,
): String =
    subjectMap[code]?.shortName
        ?: subjectMap[code]?.nameVi
        ?: progressMap[code]?.subjectName
        ?: code

/**
 * Falls back from the bank emoji to the progress emoji, then to a fixed book emoji.
 */
fun subjectEmoji(
    subjectMap: Map<String, BankSubjectItem>,
    progressMap: Map<String, LessonProgressSubject>,
    code: String,
): String =
    subjectMap[code]?.emoji
        ?: progressMap[code]?.emoji
        ?: "📚"

// Only lessons chosen by a parent are carried over
fun buildCurrentLessonMap(
    progressMap: Map<String, LessonProgressSubject>,
    selectedSubjects: Collection<String>,
    parentSubjects: List<QuizSubjectConfig>?,
): Map<String, String?> {
    // Upper-cased to match the upper-cased codes in selectedSubjects.
    val parentMap = parentSubjects.orEmpty().associateBy { it.code.uppercase() }
    // Every selected subject gets an entry, with null meaning no parent-chosen lesson.
    return selectedSubjects.associateWith { code ->
        val progress = progressMap[code]
        // A progress entry takes priority. If its source is not "PARENT", the result is null and
        // the config entry is not consulted. For example, progress source "SYSTEM" with config
        // source "PARENT" still gives null.
        if (progress != null) {
            if (progress.source == "PARENT") progress.currentLessonCode else null
        } else if (parentMap[code]?.source == "PARENT") {
            parentMap[code]?.currentLessonCode
        } else {
            null
        }
    }
}
