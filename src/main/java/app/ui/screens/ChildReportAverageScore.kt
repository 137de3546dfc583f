/*
 * Shows a report's average score as a small centered block, with a muted caption above the value
 * in gold. The report is fixed when the object is built and is read again on each composition.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import vn.ixvavo.app.data.model.ChildReportResponse
import app.ui.theme.AppColors

class ChildReportAverageScore(
    private val report: ChildReportResponse,
) {
    @Composable
    operator fun invoke() = Column(
        modifier = Modifier.padding(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text = "Điểm TB", color = AppColors.TextMuted, fontSize = 11.sp)
        // %.1f rounds to one decimal, so an average of 7.46 shows as 7.5. String.format uses the
        // default locale, so the decimal separator may be a comma.
        Text(
            text = String.format("%.1f", report.summary.avgScore),
            color = AppColors.GoldPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}
