/*
 * Lets the user set a daily question count with a plus/minus stepper or with preset chips. Both
 * controls write the same MutableIntState. The bracketed hint shows the min and max taken from
 * limits.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import vn.ixvavo.app.data.model.QuizLimits
import app.ui.theme.AppColors

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ColumnScope.QuizLimitSection(
    minTotal: Int,
    maxTotal: Int,
    selectedCount: MutableIntState,
    limits: QuizLimits
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Decrementing works only above minTotal and incrementing only below maxTotal, so stepping
        // stops at both bounds. For example, with bounds 10..50 and a count of 10, only increment
        // works.
        val canDec = selectedCount.intValue > minTotal
        val canInc = selectedCount.intValue < maxTotal
        stepper(selectedCount.intValue, "câu",
            canDec, canInc,
            { selectedCount.intValue-- }, { selectedCount.intValue++ })

        Spacer(Modifier.width(10.dp))
        Text("(${limits.minDailyTotal}–${limits.maxDailyTotal})", fontSize = 12.sp, color = AppColors.MutedText)
    }

    Spacer(Modifier.height(8.dp))
    FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp)) {
        // Presets outside minTotal..maxTotal are dropped, so 15..35 keeps only 20 and 30. The chip
        // whose number equals the current count is flagged as selected.
        listOf(10, 20, 30, 40, 50).filter { it in minTotal..maxTotal }.forEach { n ->
            chip(n.toString(), selectedCount.intValue == n, false) { selectedCount.intValue = n }
        }
    }
}
