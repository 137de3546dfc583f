/*
 * Renders one app-usage card: a header row with a circular letter icon, the app's name, an
 * optional status label and the usage in minutes, then a bar showing this app's usage relative to
 * maxUsageSeconds. The isLearningApp flag picks the colours of the icon, its letter and the bar
 * fill. When appName is null, the name falls back to packageName for both the icon letter and the
 * title.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import vn.ixvavo.app.data.model.UsageStatItem

@Composable
fun AppUsageCardContent(item: UsageStatItem, maxUsageSeconds: Int) {
    Column(modifier = Modifier.padding(12.dp)) {
        // SpaceBetween pushes the icon-and-name group to the start and the minutes text to the far
        // end.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box(
                    modifier = Modifier
                        .size(36.dp)
                        .background(
                            if (item.isLearningApp) AppColors.iconLearning else AppColors.iconDefault,
                            CircleShape
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // Shows only the first character of the display name, uppercased, as a
                    // monogram inside the circle.
                    Text(
                        text = (item.appName ?: item.packageName).take(1).uppercase(),
                        color = if (item.isLearningApp) AppColors.learningText else AppColors.defaultText,
                        fontWeight = FontWeight.Bold
                    )
                }
                Spacer(modifier = Modifier.width(10.dp))
                Column {
                    Text(
                        text = item.appName ?: item.packageName,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    // The learning label takes precedence, so an app flagged as both learning and
                    // blocked shows only the learning label.
                    if (item.isLearningApp) {
                        Text(
                            text = "Học tập",
                            color = AppColors.learningText,
                            fontSize = 11.sp,
                            fontWeight = FontWeight.Medium
                        )
                    } else if (item.isBlocked) {
                        Text(
                            text = "Đang khóa",
                            color = AppColors.blockedText,
                            fontSize = 11.sp,
                            fontWeight = FontWeight.Medium
                        )
                    }
                }
            }
            // Integer division truncates to whole minutes, so 119 seconds shows as 1p and anything
            // under 60 seconds shows as 0p.
            Text(
                text = "${item.usageSeconds / 60}p",
                color = AppColors.usageText,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        // Progress bar
        val progress = (item.usageSeconds.toFloat() / maxUsageSeconds.toFloat()).coerceIn(0.02f, 1f)
        // The track's fill fraction is clamped to at least 0.02 so tiny usage still draws a
        // sliver. For example, 10 of 1200 seconds gives about 0.008, which is raised to 0.02,
        // while 300 of 1200 gives 0.25.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(6.dp)
                .background(AppColors.iconDefault, CircleShape)
        ) {
            // The inner fill takes the clamped fraction of the track's width and its full height,
            // drawn over the track, which uses the default icon colour.
            Box(
                modifier = Modifier
                    .fillMaxWidth(progress)
                    .fillMaxHeight()
                    .background(
                        if (item.isLearningApp) AppColors.progressLearning else AppColors.progressDefault,
                        CircleShape
                    )
            )
        }
    }
}
