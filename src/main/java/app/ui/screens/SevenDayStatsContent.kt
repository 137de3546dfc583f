/*
 * Renders a per-subject summary of the last seven days from a ChildReportResponse. One weak
 * subject is picked from sevenDaySubjectStats first. Then every stat is drawn in list order as a
 * row with its name, an optional badge and a correct-count label, followed by a bar showing
 * accuracyRate.
 */
package app.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import vn.ixvavo.app.data.model.ChildReportResponse

@Composable
internal fun SevenDayStatsContent(
    resp: ChildReportResponse,
) {
    Column(
        modifier            = Modifier.padding(10.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text("\ud83d\udcca 7 ng\u00e0y qua theo m\u00f4n", color = AppColors.TextTitle, fontSize = 13.sp,
            fontWeight = FontWeight.Bold)

        // Môn yếu: accuracy thấp nhất trong 7 ngày, chỉ xét môn có total >= 3
        val weakest = resp.sevenDaySubjectStats
            .filter { it.total >= 3 }
            .minByOrNull { it.accuracyRate }

        // Rows follow list order and include subjects left out of the weak pick; an empty list
        // leaves only the header.
        resp.sevenDaySubjectStats.forEach { stat ->
            val isWeak = stat.code == weakest?.code
            // Stacks the text row 4 dp above the bar; the bar uses WeakAccent for the flagged
            // subject, matching the badge border.
            Column(
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                // Dòng tên môn + badge nếu là môn yếu, bên phải là số câu đúng ngay + phần trăm
                Row(
                    modifier              = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment     = Alignment.CenterVertically,
                ) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalAlignment     = Alignment.CenterVertically,
                    ) {
                        Text(stat.nameVi, color = AppColors.TextBody, fontSize = 12.sp,
                            fontWeight = FontWeight.SemiBold)
                        // The bordered badge Surface is drawn only for the flagged subject.
                        if (isWeak) {
                            Surface(
                                shape  = RoundedCornerShape(4.dp),
                                color  = AppColors.BadgeBackground,
                                border = BorderStroke(1.dp, AppColors.WeakAccent),
                            ) {
                            }
                        }
                    }

                    // toInt truncates, so a rate of 66.7 shows as 66% while the bar below uses the
                    // unrounded fraction 0.667.
                    Text(
                        text     = "${stat.firstAttemptCorrect}/${stat.total} c\u00e2u \u0111\u00fang ngay l\u1ea7n \u0111\u1ea7u (${stat.accuracyRate.toInt()}%)",
                        color    = AppColors.TextSecondary,
                        fontSize = 11.sp,
                    )
                }

                // Progress bar accuracy
                LinearProgressIndicator(
                    progress      = { (stat.accuracyRate / 100.0).toFloat() },
                    modifier      = Modifier.fillMaxWidth().height(6.dp).clip(RoundedCornerShape(3.dp)),
                    color         = if (isWeak) AppColors.WeakAccent else AppColors.ProgressFill,
                    trackColor    = AppColors.ProgressTrack,
                )
            }
        }
    }
}
