/*
 * Renders one row per selected subject, in the insertion order of the LinkedHashMap in
 * selectedSubjects, with an emoji and name label in a fixed-width column. The right side of each
 * row is chosen per subject: an age-group hint when the bank item is age based, a clickable lesson
 * picker when progress lists lessons, otherwise a muted hint. The picker only writes the subject
 * code into onSubjectSelected. This section only reads suggestedLessonCodes, as per-subject
 * overrides.
 */
package app.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.child.viewmodel.QuizEditorState
import app.ui.theme.AppColors
import vn.ixvavo.app.data.model.BankSubjectItem
import vn.ixvavo.app.data.model.LessonProgressSubject

class SubjectListSection(
    private val selectedSubjects: MutableState<LinkedHashMap<String, Int>>,
    private val bankSubjectsByCode: Map<String, BankSubjectItem>,
    private val progressBySubject: Map<String, LessonProgressSubject>,
    private val quizState: State<QuizEditorState>,
    private val countState: MutableIntState,
    private val suggestedLessonCodes: MutableState<Map<String, String?>>,
    private val onSubjectSelected: MutableState<String?>,
) {

    @Composable
    operator fun invoke(scope: ColumnScope) {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Replacing this map triggers recomposition, but mutating the same LinkedHashMap in
            // place does not, because the state only notices a new value.
            val state = selectedSubjects.value
            for (subjectCode in state.keys) {
                val bankItem = bankSubjectsByCode[subjectCode]
                // A missing bank item counts as not age based, so the row falls through to the
                // lesson or hint branches.
                val isAgeBased = bankItem?.ageBased == true
                val subjectLesson = progressBySubject[subjectCode]

                Row(
                    Modifier
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The fixed 110 dp width keeps the right-hand parts aligned across rows.
                    Text(
                        "${subjectEmoji(bankSubjectsByCode, progressBySubject, subjectCode)} ${
                            subjectDisplayName(
                                bankSubjectsByCode,
                                progressBySubject,
                                subjectCode,
                            )
                        }",
                        fontSize = 13.sp,
                        fontWeight = FontWeight.SemiBold,
                        color = AppColors.SubjectLabel,
                        modifier = Modifier.width(110.dp),
                    )

                    // Age-based subjects take priority over any lesson progress stored under the
                    // same code.
                    if (isAgeBased) {
                        Text(
                            "Theo độ tuổi của bé: ${bankItem?.ageGroup ?: ""}, gồm cả nội dung các nhóm nhỏ hơn",
                            fontSize = 12.sp,
                            color = AppColors.ageHint,
                            modifier = Modifier.weight(1f),
                        )
                    } else if (subjectLesson != null && subjectLesson.lessons.isNotEmpty()) {
                        // A null here, whether the key is absent or maps to null, means no
                        // override, so the schedule label is shown.
                        val override = suggestedLessonCodes.value[subjectCode]
                        val label =
                            if (override == null) {
                                // Example: suggestedLessonCode "L2" matching a lesson titled
                                // "Fractions" gives "Theo lịch (gợi ý: Fractions)"; with no match,
                                // only "Theo lịch" is shown.
                                val suggestedTitle =
                                    subjectLesson.lessons.firstOrNull { it.lessonCode == subjectLesson.suggestedLessonCode }?.title
                                "Theo lịch" + (suggestedTitle?.let { " (gợi ý: $it)" } ?: "")
                            } else {
                                // An override code that is not among this subject's lessons is
                                // shown as the raw code.
                                subjectLesson.lessons.firstOrNull { it.lessonCode == override }?.title
                                    ?: override
                            }
                        Surface(
                            modifier = Modifier
                                .weight(1f)
                                .clickable { onSubjectSelected.value = subjectCode },
                            shape = RoundedCornerShape(10.dp),
                            color = AppColors.pickerBackground,
                            border = BorderStroke(1.dp, AppColors.pickerBorder),
                        ) { SubjectDropdownRow(label) }
                    } else {
                        // A null lessonProgress selects the not-loaded hint; otherwise the hint
                        // includes countState's current value.
                        val hint =
                            if (quizState.value.lessonProgress == null) {
                                "Chưa tải được danh sách bài — giữ như cũ"
                            } else {
                                "Chưa có danh mục bài — lấy câu cả kho lớp ${countState.intValue}"
                            }
                        Text(
                            hint,
                            fontSize = 12.sp,
                            color = AppColors.MutedText,
                            modifier = Modifier.weight(1f),
                        )
                    }
                }
            }
        }
    }
}
