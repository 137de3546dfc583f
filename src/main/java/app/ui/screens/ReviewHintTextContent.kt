/*
 * Draws a tiny bold caption saying the child needs more review, colored with
 * AppColors.reviewBadgeText from the theme.
 */
package app.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

public class ReviewHintTextContent {
    public companion object {
        public val instance: ReviewHintTextContent = ReviewHintTextContent()
    }

    @Composable
    public operator fun invoke() {
        // invoke has no RowScope receiver, so this caption can be placed in any composable layout.
        Text(
            text = "Con cần ôn thêm",
            modifier = Modifier.padding(horizontal = 4.dp, vertical = 2.dp),
            color = AppColors.reviewBadgeText,
            fontSize = 9.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
