/*
 * Renders a centred celebration column for an unlocked child device. It shows a bold success
 * headline, an optional line naming the device, an optional curfew warning driven by the reward
 * result, and a fixed muted note. All inputs are fixed at construction, so every call to invoke
 * draws the same content.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import vn.ixvavo.app.data.model.RewardResultModel

class ChildAutoUnlockCelebrationContent(
    private val deviceName: String,
    private val rewardResult: RewardResultModel,
) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            Text("MÁY ĐÃ MỞ", color = AppColors.Success, fontSize = 34.sp, fontWeight = FontWeight.Bold)
            // A blank or whitespace-only deviceName skips the device line entirely, so no sentence
            // with an empty name is shown.
            if (!deviceName.isBlank()) {
                Text("Mở khóa thiết bị đến $deviceName", color = AppColors.Highlight, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
            }
            val reason = rewardResult.reason
            // The warning shows only when reason equals exactly "CURFEW_CLIP". A null, blank or
            // differently cased reason, such as "curfew_clip", leaves it out.
            if (reason != null && !reason.isBlank() && rewardResult.reason == "CURFEW_CLIP") {
                Text("⚠️ Đã rút ngắn do chạm giờ giới nghiêm", color = AppColors.Warning, fontSize = 12.sp, textAlign = TextAlign.Center)
            }
            Text(
                "Máy mở tới 6 giờ sáng mai. Ba mẹ có thể khoá lại bất cứ lúc nào.",
                color = AppColors.TextMuted,
                fontSize = 13.sp,
                textAlign = TextAlign.Center,
            )
        }
    }
}
