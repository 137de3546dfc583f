/*
 * Shows a submitted quiz's outcome as one row: a score column, a thin divider and a status column.
 * The status texts depend on the caller's passed flag and on whether the response's reward is
 * marked unlocked; passed is taken as given and is not derived from the score here.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import vn.ixvavo.app.data.model.SubmitQuizResponse

class QuizResultContent(
    val response: SubmitQuizResponse,
    val passed: Boolean,
) {
    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier.padding(18.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // The score reads as correct over total, e.g. 7/10, in the success colour when
                // passed and the danger colour otherwise.
                Text(
                    "${response.score}/${response.totalQuestions}",
                    color = if (passed) AppColors.Success else AppColors.Danger,
                    fontSize = 30.sp,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    "Câu trả lời đúng",
                    color = AppColors.TextSecondary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
            // A 1 dp by 40 dp filled box serves as the vertical divider between the two columns.
            Box(Modifier
                .width(1.dp)
                .height(40.dp)
                .background(
                    AppColors.Divider
                ))
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // A null reward, or one whose unlocked is false or null, gives false; a failed
                // quiz is never unlocked even if the reward says so.
                val unlocked = passed && response.reward?.unlocked == true
                Text(
                    when {
                        unlocked -> "Đã mở máy"
                        passed -> "Chưa xong bộ đề"
                        else -> "Chưa mở khóa"
                    },
                    color = if (unlocked) AppColors.Success else AppColors.TextMuted,
                    fontSize = if (passed) 18.sp else 16.sp,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    when {
                        unlocked -> "Tới 6 giờ sáng mai"
                        // Passed but not unlocked shows the reward's message, or the default hint
                        // when the reward or its message is null; e.g. passed with a null reward
                        // lands here with the default.
                        passed -> response.reward?.message
                            ?: "Làm tiếp lượt sau để mở máy"
                        else -> "Làm đúng 100% để mở"
                    },
                    color = AppColors.TextSecondary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
