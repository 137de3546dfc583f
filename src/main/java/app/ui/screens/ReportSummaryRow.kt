/*
 * Shows a report summary as three equal-width stats: total sessions, passed sessions and average
 * score.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import vn.ixvavo.app.data.model.ReportSummary

class ReportSummaryRow(
    val summary: ReportSummary?,
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        // Each stat gets weight 1f, so the three split the row's width equally with 10 dp gaps.
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // A null summary falls back to 0, 0 and 0.0; the average is printed with toString, so
            // 7.5 shows as 7.5 with no rounding.
            ChildHistoryStat(
                (summary?.totalSessions ?: 0).toString(),
                "Bộ đề đã làm",
                Modifier.weight(1f)
            )
            ChildHistoryStat(
                (summary?.passedSessions ?: 0).toString(),
                "Bộ đề đạt",
                Modifier.weight(1f)
            )
            ChildHistoryStat((summary?.avgScore ?: 0.0).toString(), "Điểm TB", Modifier.weight(1f))
        }
    }
}
