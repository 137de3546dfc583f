/*
 * Draws one subject's row in a quiz setup: the subject's emoji and name, a stepper for how many
 * questions it gets, and a warning when that count exceeds the subject's pool. The stepper's
 * enabled flags compare the current count with limits.minPerSubject and limit with countState. Its
 * click handlers are DecreaseSubjectCount and IncreaseSubjectCount, built from selectionState (and
 * countState for the increase), so those two state holders are where stepper clicks lead.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import vn.ixvavo.app.data.model.QuizLimits
import vn.ixvavo.app.data.model.BankSubjectItem
import vn.ixvavo.app.data.model.LessonProgressSubject

class QuizLimitsSection(
    @JvmField val selectedCount: Int,
    @JvmField val poolSize: Int,
    @JvmField val subject: String,
    @JvmField val limits: QuizLimits,
    @JvmField val limit: Int,
    @JvmField val selectionState: MutableState<LinkedHashMap<String, Int>>,
    @JvmField val countState: MutableIntState,
    @JvmField val selectedBySubject: Map<String, BankSubjectItem>,
    @JvmField val poolBySubject: Map<String, LessonProgressSubject>
) {
    @Composable
    operator fun invoke() {
            // The bare Modifier serves as the base for the padding, the row and the label's
            // weight.
            val column = Modifier
            val padding = column.padding(
                10.dp,
                6.dp
            )
            // The outer column holds the row and the warning below it.
            val arrangement = Arrangement
            val top = arrangement.Top
            val alignment = Alignment
            Column(padding, top, alignment.Start) {
            val verticalAlignment = alignment.CenterVertically
            // The inner row, nested in the column, ends right after the stepper, before the
            // warning.
            Row(column, arrangement.Start, verticalAlignment) {
            // weight(1f) gives the label all the row width the stepper leaves, which pushes the
            // stepper to the end of the row.
            Text(
                subjectEmoji(selectedBySubject, poolBySubject, subject) + " " +
                    subjectDisplayName(selectedBySubject, poolBySubject, subject),
                column.weight(1.0f),
                AppColors.TextPrimary,
                14.sp,
                fontWeight = FontWeight.SemiBold,
            )
            // Decrement is enabled only while the count is strictly above the minimum; with
            // minPerSubject 1 and a count of 1 it is disabled.
            val canDecrement = selectedCount > limits.minPerSubject
            // Increment is enabled while limit is strictly below countState's value; with limit 10
            // and countState at 10 it is disabled, and at 11 it is enabled.
            val canIncrement = limit < countState.intValue
            // The remember keys cover every value passed to the handler, so a new handler is built
            // whenever any of them changes and never acts on a stale count or subject.
            val onDecrement = remember(selectedCount, limits, selectionState, subject) {
                DecreaseSubjectCount(selectedCount, limits, subject, selectionState)
            }
            val onIncrement = remember(limit, countState, selectionState, subject, selectedCount) {
                IncreaseSubjectCount(limit, subject, selectedCount, countState, selectionState)
            }
            QcStepper(
                selectedCount,
                null,
                canDecrement,
                canIncrement,
                onDecrement,
                onIncrement,
            )
            }
            // Warn when more questions are selected than the pool holds.
            if (selectedCount > poolSize) {
                // poolSize is concatenated into the message, so the warning shows the actual pool
                // count.
                val warning = "\u26a0\ufe0f Kho m\u1edbi c\u00f3 " + poolSize +
                    " c\u00e2u t\u1edbi b\u00e0i \u0111\u00e3 ch\u1ecdn \u2014 con c\u00f3 th\u1ec3 g\u1eb7p l\u1ea1i c\u00e2u c\u0169."
                Text(
                    warning,
                    color = AppColors.Accent,
                    fontSize = 11.sp,
                )
            }
            }
    }
}
