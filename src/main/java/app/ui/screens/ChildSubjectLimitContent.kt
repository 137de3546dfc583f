/*
 * Shows a notice that this subject is finished for today, then a list of the subjects the child
 * can still pick. Each listed subject is a bordered card whose click runs an ActionLambda built
 * from onSubjectClick and that subject.
 */
package app.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import vn.ixvavo.app.data.model.SubjectInfo

@Composable
fun ChildSubjectLimitContent(
    message: String,
    subjects: List<SubjectInfo>,
    onSubjectClick: (Any?) -> Any?
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // A blank or whitespace-only message falls back to the built-in notice, so callers may
        // pass an empty string.
        Text(
            text = if (message.isBlank()) {
                "Hôm nay con đã làm đủ 10 câu môn này rồi. Con hãy chọn một môn học khác dưới đây để tiếp tục vừa học vừa nhận giờ chơi nhé!"
            } else {
                message
            },
            color = AppColors.primaryTextColor,
            fontSize = 14.sp,
            lineHeight = 20.sp
        )
        Text(
            text = "CÁC MÔN HỌC CÒN LƯỢT HÔM NAY:",
            color = AppColors.secondaryTextColor,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold
        )
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // A subject is listed if it has turns left today or is flagged available, so
            // remainingToday 0 with available true still shows, while 0 with false is hidden.
            subjects.filter { it.remainingToday > 0 || it.available }.forEach { subject ->
                val onClick = remember(onSubjectClick, subject) { ActionLambda(10, onSubjectClick, subject) }
                Surface(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(onClick = onClick),
                    shape = RoundedCornerShape(14.dp),
                    color = AppColors.CardBackground,
                    border = BorderStroke(1.dp, AppColors.CardBorder)
                ) {
                    SubjectCardContent(subject = subject)
                }
            }
        }
    }
}
