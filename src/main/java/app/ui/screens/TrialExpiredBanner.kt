/*
 * Shows a trial-expired warning with a button under it. The click callback given at construction
 * goes straight to the Button, and the banner is drawn by calling the instance like a function.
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

/** Khối thông báo hết hạn dùng thử kèm nút bấm (ParentAccessBanner). */
class TrialExpiredBanner(private val onClick: () -> Unit) {
    @Composable
    operator fun invoke() {
        Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(
                "Đã hết 7 ngày dùng thử – app đang ngừng quản lý máy của bé. Mua VIP để bật lại.",
                color = AppColors.AccentText,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
            )
            // The button's label comes from a lambda held in AppComposeCache, so this class
            // supplies only the shape, the accent container color and the click handler.
            Button(
                onClick = onClick,
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.buttonColors(containerColor = AppColors.Accent),
                content = AppComposeCache.trialBannerButtonContent,
            )
        }
    }
}
