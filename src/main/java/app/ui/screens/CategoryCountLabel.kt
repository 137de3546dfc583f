/*
 * Shows a number above a fixed caption in a centered column, styled as a small statistic. The
 * count is set at construction and drawn on each invoke.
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

class CategoryCountLabel(
    private val count: Int
) {

    @Composable
    operator fun invoke() {
        Column(
            Modifier.padding(0.dp, 10.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The count is shown through toString with no grouping or formatting, so 0 shows as
            // "0" and a negative count keeps its minus sign.
            Text(
                count.toString(),
                color = AppColors.Primary,
                fontSize = 20.sp,
                fontWeight = FontWeight.ExtraBold
            )
            Text(
                "Danh m\u1ee5c",
                color = AppColors.SecondaryText,
                fontSize = 11.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}
