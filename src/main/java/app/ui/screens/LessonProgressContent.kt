/*
 * Renders one subject's progress card: a header with the name, an optional auto badge, the current
 * lesson and counts, and, when expanded, a whole-book review switch followed by the subject's
 * lessons grouped under chapter headings. The class only draws. Each interaction is handed to a
 * handler object built from its fields: header taps go to StateUpdater with the shared
 * expandedState, the switch goes to CurriculumScreenLambda, and lesson taps go to
 * PinAndBillingLambda. The top-level function adapts a ParentControlViewModel caller to the
 * LessonActions-typed class and composes the card at once.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import vn.ixvavo.app.data.model.ChildProfile
import vn.ixvavo.app.data.model.CurriculumLesson
import vn.ixvavo.app.data.model.LessonProgressSubject
import actions.LessonActions
import app.ui.theme.AppColors
import app.child.viewmodel.ParentControlViewModel

/**
 * Every value is fixed at construction, and expanded and enabled are snapshots, so the card shows
 * new state only when a fresh instance is built and invoked.
 */
class LessonProgressContent(
    val expanded: Boolean,
    val subject: LessonProgressSubject,
    val expandedState: MutableState<String?>,
    val enabled: Boolean,
    val listener: LessonActions,
    val profile: ChildProfile,
    val context: Context
) {

    @Composable
    operator fun invoke() {
        Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // The whole header is the tap target; StateUpdater gets the current expanded flag, the
            // subject and the shared expandedState, with kind 0 selecting the header toggle.
            Row(
                modifier = Modifier.fillMaxWidth()
                    .clickable(onClick = StateUpdater(expanded, subject, expandedState, 0)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weight 1 gives the text column the width left over after the expand icon, so
                // long names wrap instead of pushing the icon out.
                Column(modifier = Modifier.weight(1f)) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(text = subject.emoji ?: "📚", fontSize = 16.sp)
                        Text(
                            text = subject.subjectName,
                            color = AppColors.SubjectName,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold
                        )
                        // The badge appears only for an exact, case-sensitive "AUTO" source, and
                        // its body comes from the shared AppComposeCache slot rather than an
                        // inline lambda.
                        if (subject.source == "AUTO") {
                            Surface(
                                shape = RoundedCornerShape(4.dp),
                                color = AppColors.AutoBadge,
                                content = AppComposeCache.AutoBadgeContent
                            )
                        }
                    }

                    // With no current lesson title, the line shows the fallback text instead of a
                    // blank.
                    Text(
                        text = "Đang học: " + (subject.currentLessonTitle ?: "Chưa chọn bài"),
                        fontSize = 12.sp,
                        color = AppColors.CurrentLessonText,
                        fontWeight = FontWeight.SemiBold
                    )
                    // For example, currentOrder 3, totalLessons 12 and availableQuestions 40 give
                    // "(3/12 bài · 40 câu)"; the values are printed as given, with no range check.
                    Text(
                        text = "(${subject.currentOrder}/${subject.totalLessons} bài · ${subject.availableQuestions} câu)",
                        fontSize = 11.sp,
                        color = AppColors.SecondaryText
                    )
                }
                // The icon only mirrors the expanded flag and has no click handler, so taps on it
                // fall to the header row.
                Icon(
                    imageVector = if (expanded) Icons.Filled.ExpandLess else Icons.Filled.ExpandMore,
                    contentDescription = null,
                    tint = AppColors.ExpandIcon
                )
            }

            // Everything below is composed only while expanded, so a collapsed card skips the
            // lesson grouping entirely.
            if (expanded) {
                HorizontalDivider(color = AppColors.Outline)

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(modifier = Modifier.weight(1f)) {
                        Text(
                            text = "Ôn cả năm (lấy cả sách)",
                            fontSize = 12.sp,
                            color = AppColors.SectionTitle,
                            fontWeight = FontWeight.SemiBold
                        )
                        Text(
                            text = "Bộ đề lấy ngẫu nhiên câu trong cả sách",
                            fontSize = 10.sp,
                            color = AppColors.SecondaryText
                        )
                    }
                    // The switch is controlled: it shows enabled as passed in and only reports the
                    // toggle to CurriculumScreenLambda, so it moves only when the caller supplies
                    // a new value.
                    Switch(
                        checked = enabled,
                        onCheckedChange = CurriculumScreenLambda(listener, profile, subject, context)
                    )
                }

                Text(
                    text = "Bộ đề chỉ lấy câu từ đầu sách tới bài này:",
                    fontSize = 11.sp,
                    color = AppColors.HintText,
                    fontWeight = FontWeight.Medium
                )

                // mutableMapOf keeps insertion order, so chapters appear in the order of their
                // first lesson and lessons keep their list order within a chapter. For example, A
                // (ch 1), B (no chapter) and C (ch 1) give "ch 1": [A, C], then "Bài học": [B].
                // The map is rebuilt on every composition.
                val grouped = mutableMapOf<String, MutableList<CurriculumLesson>>()
                for (lesson in subject.lessons) {
                    // Lessons without a chapter share one group under the default heading, and
                    // that group also takes in any chapter literally named the same.
                    val chapterName = lesson.chapter ?: "Bài học"
                    grouped.getOrPut(chapterName) { mutableListOf() }.add(lesson)
                }

                for ((chapterName, lessons) in grouped) {
                    Text(
                        text = chapterName,
                        modifier = Modifier.padding(start = 0.dp, top = 4.dp, end = 0.dp, bottom = 0.dp),
                        color = AppColors.ChapterTitle,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Bold
                    )
                    for (lesson in lessons) {
                        // Current and suggested are matched by lesson code independently, so one
                        // lesson can carry both marks.
                        val isCurrent = lesson.lessonCode == subject.currentLessonCode
                        val isSuggested = lesson.lessonCode == subject.suggestedLessonCode
                        // A lesson with zero questions is flagged as dimmed for LessonProgressRow,
                        // but its row's click is attached regardless.
                        val isDimmed = lesson.questionCount == 0
                        val shape = RoundedCornerShape(8.dp)
                        // Only the current lesson gets the highlight fill and border; every other
                        // row is white with the standard outline.
                        val fillColor = if (isCurrent) AppColors.CurrentLessonFill else Color.White
                        val borderStroke = BorderStroke(1.dp, if (isCurrent) AppColors.CurrentLessonBorder else AppColors.Outline)

                        // Each row's tap goes to PinAndBillingLambda with kind 1 and that specific
                        // lesson, while LessonProgressRow draws the row body from the computed
                        // flags.
                        Surface(
                            modifier = Modifier.fillMaxWidth().clickable(
                                onClick = PinAndBillingLambda(listener, profile, subject, lesson, context, 1)
                            ),
                            shape = shape,
                            color = fillColor,
                            border = borderStroke,
                            content = { LessonProgressRow(isDimmed, lesson, isCurrent, isSuggested) }
                        )
                    }
                }
            }
        }
    }
}

/** A subject card as the lesson list calls it, with the parent's view model as its host: built and shown. */
@Composable
fun LessonProgressContent(
    expanded: Boolean,
    subject: LessonProgressSubject,
    expandedState: MutableState<String?>,
    enabled: Boolean,
    listener: ParentControlViewModel,
    profile: ChildProfile,
    context: Context,
) = LessonProgressContent(expanded, subject, expandedState, enabled, listener as LessonActions, profile, context)()

/** A subject card's header tap (kind 0): opens the card, or closes it when it is open. */
fun StateUpdater(skip: Boolean, subject: LessonProgressSubject, expandedState: MutableState<String?>, kind: Int): () -> Unit =
    StateUpdater(skip, subject, expandedState.retyped<Any?>(), kind)

/** A subject card's whole-book switch (CurriculumScreenLambda kind 2), from the card's lesson host. */
internal fun CurriculumScreenLambda(listener: LessonActions, profile: ChildProfile, subject: LessonProgressSubject, context: Context): (Boolean) -> Unit =
    { CurriculumScreenLambda(listener as ParentControlViewModel, profile, subject, context).invoke(it) }
