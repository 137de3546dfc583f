/*
 * Draws a seven-day usage chart from a nullable stats response: a title, then one bottom-aligned
 * bar per daily entry, labelled with the end of its date. Each bar's height is that day's
 * totalSeconds as a fraction of the busiest day's total, with a minimum height so that quiet days
 * still show. If the response or its daily list is null, only the title and an empty 120 dp row
 * are drawn.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import vn.ixvavo.app.data.model.ChildUsageStatsResponse

internal class UsageBarChart(
    private val response: ChildUsageStatsResponse?
) {

    @Composable
    operator fun invoke(scope: ColumnScope) {
        with(scope) {
            Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.Top) {
                Text(
                    "Biểu đồ sử dụng 7 ngày",
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(Modifier.height(12.dp))
                // Entries are drawn in the order the response gives them; nothing here sorts them
                // or checks that there are seven.
                val dailyList = response?.daily
                // Bars are scaled against the busiest day; falls back to 1 to avoid dividing by zero
                val maxSeconds = dailyList?.maxOfOrNull { it.totalSeconds }?.takeIf { it > 0 } ?: 1
                // Bottom alignment makes the bars rise from a shared baseline, and SpaceBetween
                // spreads them across the full width.
                Row(
                    modifier = Modifier.fillMaxWidth().height(120.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Bottom
                ) {
                    dailyList?.forEach { entry ->
                        val ratio = entry.totalSeconds.toFloat() / maxSeconds
                        // For example, with a busiest day of 3600 s, a 90 s day gives 0.025, which
                        // is raised to 0.05 so a thin stub remains; a zero-usage day gets the same
                        // stub.
                        val clampedRatio = ratio.coerceIn(0.05f, 1f)
                        Column(horizontalAlignment = Alignment.CenterHorizontally) {
                            Box(
                                modifier = Modifier.width(24.dp).fillMaxHeight(clampedRatio)
                                    .clip(RoundedCornerShape(topStart = 4.dp, topEnd = 4.dp))
                                    .background(AppColors.UsageBar)
                            )
                            Spacer(Modifier.height(4.dp))
                            // Only the last five characters are shown; for a year-month-day
                            // string, that is the month and day.
                            Text(
                                entry.date.takeLast(5),
                                color = AppColors.TextMuted,
                                fontSize = 10.sp
                            )
                        }
                    }
                }
            }
        }
    }
}
