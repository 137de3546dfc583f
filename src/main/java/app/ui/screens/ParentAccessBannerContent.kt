/*
 * Draws a trial-status banner with warning text that embeds the remaining trial days, followed by
 * an upgrade button whose click goes to the caller's onUpgradeClick. The button's inner content
 * comes from AppComposeCache.upgradeButtonContent rather than being built here, so changes to what
 * the button shows belong there.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

class ParentAccessBannerContent(
    private val remainingDays: Int,
    private val onUpgradeClick: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.padding(14.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // remainingDays is inserted without checks, so a value of 0 or below appears in the
            // text verbatim. For example, -1 reads as "-1" days.
            Text(
                "Đang dùng thử – còn $remainingDays ngày (1 máy con). Mua VIP để dùng tiếp và ghép tối đa 5 máy.",
                color = AppColors.Warning,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
            )
            Button(
                onClick = onUpgradeClick,
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.buttonColors(containerColor = AppColors.Accent),
                content = AppComposeCache.upgradeButtonContent,
            )
        }
    }
}
