/*
 * Shows an integer count above a small muted caption, stacked in a horizontally centred column to
 * form a compact stat tile.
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

class ParentScreenTimeLabel(
    private val count: Int,
) {
    @Composable
    operator fun invoke() {
        // Horizontal padding is zero, so the wider of the two texts sets the tile's width, while
        // 10dp above and below separates it from neighbouring tiles.
        Column(
            modifier = Modifier.padding(horizontal = 0.dp, vertical = 10.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The count is printed with plain toString and no formatting, so 1200 appears as 1200
            // and negative values keep their minus sign.
            Text(
                text = count.toString(),
                color = AppColors.statValue,
                fontSize = 20.sp,
                fontWeight = FontWeight.ExtraBold,
            )
            Text(
                text = "Ứng dụng",
                color = AppColors.MutedText,
                fontSize = 11.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }
}
