/*
 * Draws a section header row. On the left sit a book emoji and a bold section title, and on the
 * right sits a smaller settings label in the primary colour. SpaceBetween places the two groups at
 * opposite ends when the row has more width than they need. The row holds no state, so one shared
 * instance serves every caller.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

internal class ProgressRowLambda {
    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier
                .padding(horizontal = 12.dp, vertical = 7.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // The emoji and title are grouped so they stay together with a 6 dp gap, apart from
            // the outer row's spacing.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                Text("📖", fontSize = 14.sp)
                Text(
                    text = "Tiến độ bài học đang học",
                    color = AppColors.SectionTitle,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            // This label draws text only and has no click handler of its own.
            Text(
                text = "Cài đặt ›",
                color = AppColors.Primary,
                fontSize = 11.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }

    companion object {
        /**
         * There are no constructor arguments or state, so one instance can be reused wherever this
         * header is needed.
         */
        val instance = ProgressRowLambda()
    }
}
