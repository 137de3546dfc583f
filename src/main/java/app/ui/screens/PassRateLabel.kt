/*
 * Shows the child report's pass rate as a small label with a caption over a number, centered; the
 * caller builds it with a report and then calls the instance like a composable.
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

/** Nhãn «Tỉ lệ đạt …%» trong hộp thoại báo cáo của bé. */
internal class PassRateLabel(private val report: ChildReportResponse) {
    @Composable
    operator fun invoke() {
        Column(Modifier.padding(8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Text("Tỉ lệ đạt", color = AppColors.TextSecondary, fontSize = 11.sp)
            // toInt() truncates instead of rounding, so a fractional pass rate of 87.9 is shown as
            // 87%.
            Text("${report.summary.passRate.toInt()}%", color = AppColors.Primary, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        }
    }
}
