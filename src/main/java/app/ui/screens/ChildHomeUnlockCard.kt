package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import vn.ixvavo.app.data.model.CurrentSessionDetail

/**
 * Lock card for the child's home screen. A null detail means there is no session to resume, so the
 * button offers a fresh start instead of a progress count.
 */
@Composable
private fun ChildHomeUnlockCard(detail: CurrentSessionDetail?) {
    Column(
        Modifier
            .fillMaxWidth()
            .padding(22.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // The 36dp icon in a 76dp circle leaves a 20dp ring of background on each side.
        Box(
            Modifier
                .size(76.dp)
                .clip(CircleShape)
                .background(AppColors.lockBackground),
            contentAlignment = Alignment.Center
        ) {
            // No content description, so screen readers skip the icon and the title below carries
            // the meaning.
            Icon(
                Icons.Default.Lock,
                null,
                Modifier.size(36.dp),
                tint = AppColors.lockTint
            )
        }
        Text(
            "Hoàn thành bài học để được mở khoá",
            color = AppColors.titleText,
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        // The 6 a.m. unlock is only stated in this text; this card computes no unlock time.
        Text(
            "Làm đúng hết bộ đề hôm nay, máy sẽ mở tới 6 giờ sáng mai.",
            color = AppColors.secondaryText,
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )
        Box(
            Modifier
                .fillMaxWidth()
                .height(58.dp)
                .clip(RoundedCornerShape(18.dp))
                .background(AppColors.primaryGradient),
            contentAlignment = Alignment.Center
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(Icons.Default.PlayArrow, null, Modifier.size(24.dp), tint = Color.White)
                Spacer(Modifier.width(8.dp))
                // The counts are shown exactly as given, e.g. masteredCount 3 and totalQuestions
                // 10 give "(3/10)". Nothing checks that the first is at most the second.
                Text(
                    if (detail != null) "Làm tiếp bài đang dở (${detail.masteredCount}/${detail.totalQuestions})" else "Bắt đầu làm bài",
                    color = Color.White,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}
