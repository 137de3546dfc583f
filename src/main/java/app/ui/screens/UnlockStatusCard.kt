/*
 * Shows a centred status card announcing that the device is unlocked, with a circular icon, a
 * headline, an optional next-lesson line and a fixed hint. The emergency flag on the paired-home
 * state switches both the circle's background colour and the headline text. The caller's tint
 * colours both the icon and the headline, so the two always match.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LockOpen
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.child.viewmodel.PairedHome
import app.ui.theme.AppColors

@Composable
fun UnlockStatusCard(
    unlockState: PairedHome,
    tint: Color,
    nextLesson: String?,
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(22.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Order matters here: size, then clip, then background, so the fill is clipped into an 80
        // dp circle; with background placed before clip the fill would stay square.
        Box(
            modifier = Modifier.size(80.dp).clip(CircleShape).background(if (unlockState.isEmergencyUnlocked) AppColors.EmergencyUnlockBackground else AppColors.UnlockBackground),
            contentAlignment = Alignment.Center
        ) {
            Icon(Icons.Default.LockOpen, contentDescription = null, modifier = Modifier.size(40.dp), tint = tint)
        }
        androidx.compose.material3.Text(
            if (unlockState.isEmergencyUnlocked) "BA MẸ ĐÃ MỞ KHẨN CẤP" else "MÁY ĐANG MỞ 🎉",
            color = tint,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold
        )
        // A null lesson drops the large line altogether rather than leaving a blank gap; a value
        // such as "Bài 3" renders as "Tới Bài 3" at 28 sp, centred if it wraps.
        if (nextLesson != null) {
            androidx.compose.material3.Text(
                "Tới $nextLesson",
                color = AppColors.TitleText,
                fontSize = 28.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }
        // This closing hint shows in both the normal and the emergency unlock state.
        androidx.compose.material3.Text(
            "Ba mẹ có thể khoá lại bất cứ lúc nào.",
            color = AppColors.HintText,
            fontSize = 13.sp
        )
    }
}
