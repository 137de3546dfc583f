/*
 * Shows a small centred two-line stat: a muted label above the report's total session count in
 * bold.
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
import app.ui.theme.AppColors
import vn.ixvavo.app.data.model.ChildReportResponse

class ChildReportSummaryContent(
    private val response: ChildReportResponse,
) {
    @Composable
    operator fun invoke() {
        Column(modifier = Modifier.padding(8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Text("Bài làm", color = AppColors.TextMuted, fontSize = 11.sp)
            // The count is printed as-is through string interpolation, so a total of 0 shows "0"
            // rather than hiding the stat.
            Text("${response.summary.totalSessions}", color = AppColors.TextPrimary, fontWeight = FontWeight.Bold, fontSize = 16.sp)
        }
    }
}
