/*
 * Renders quiz difficulty settings inside a Column. First come three equal-width cards, one per
 * difficulty, then chips that set one of three preset ratios, then warnings for individual
 * subjects. difficultyRatio is the shared state. The chips write to it, and step receives it for
 * each card. Because it is read during composition, a change recomposes the section, so chip
 * selection and warnings follow the current ratio. Each warning compares the hard questions a
 * subject needs under the ratio with the hard count its bank item holds.
 */
package app.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import vn.ixvavo.app.data.model.BankSubjectItem
import app.oem.Difficulty
import app.oem.DifficultyRatio
import app.ui.theme.AppColors
import kotlin.math.roundToInt

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ColumnScope.QuizConfigSection(
    subjectItems: Map<String, BankSubjectItem?>,
    subjectNames: Map<String, String>,
    subjectCounts: MutableState<LinkedHashMap<String, Int>>,
    difficultyRatio: MutableState<DifficultyRatio>
) {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        // Destructuring each Triple keeps a difficulty paired with its label and its current
        // percentage from the ratio.
        for ((difficulty, label, percent) in listOf(
            Triple(Difficulty.EASY, "Dễ", difficultyRatio.value.easy),
            Triple(Difficulty.MEDIUM, "Trung bình", difficultyRatio.value.medium),
            Triple(Difficulty.HARD, "Khó", difficultyRatio.value.hard)
        )) {
            // weight(1f) inside the full-width Row gives the three cards equal widths.
            Surface(
                modifier = Modifier.weight(1f),
                shape = RoundedCornerShape(10.dp),
                color = Color.White,
                border = BorderStroke(1.dp, AppColors.Border)
            ) {
                step(label, percent, difficultyRatio, difficulty)
            }
        }
    }
    Spacer(Modifier.height(8.dp))
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        // A chip shows as selected only when the current ratio equals its preset. A ratio matching
        // no preset leaves all three chips unselected.
        chip("Mặc định 40/40/20", selected = difficultyRatio.value == DifficultyRatio.DEFAULT, false) {
            difficultyRatio.value = DifficultyRatio.DEFAULT
        }
        chip("Dễ 60/30/10", selected = difficultyRatio.value == DifficultyRatio.EASY, false) {
            difficultyRatio.value = DifficultyRatio.EASY
        }
        chip("Thử thách 20/40/40", selected = difficultyRatio.value == DifficultyRatio.CHALLENGE, false) {
            difficultyRatio.value = DifficultyRatio.CHALLENGE
        }
    }
    // Subjects absent from subjectItems, or mapped to null, are skipped. The elvis return leaves
    // only this iteration.
    subjectCounts.value.forEach { (subjectId, count) ->
        val subject = subjectItems[subjectId] ?: return@forEach
        // Number of hard questions this subject needs for the selected ratio
        val hardNeeded = (count * difficultyRatio.value.hard / 100.0).roundToInt()
        // Example: a count of 10 at a hard share of 20 needs 2 hard questions, so a bank holding 1
        // shows the warning. A count of 2 at 20 gives 0.4, which rounds to 0, so no warning
        // appears.
        if (hardNeeded > 0 && subject.hard < hardNeeded) {
            Spacer(Modifier.height(4.dp))
            Text(
                text = "⚠️ ${subjectDisplayName(subjectItems, subjectNames, subjectId)}: kho chỉ có ${subject.hard} câu khó (cần ~$hardNeeded) — sẽ bù bằng câu trung bình.",
                color = AppColors.WarningText,
                fontSize = 11.sp
            )
        }
    }
}
