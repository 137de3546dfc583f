/*
 * Lays out a centered informational card explaining that Apple does not allow per-app usage time
 * to be viewed remotely, and pointing parents to Screen Time settings on the child's iPhone or to
 * Apple Family Sharing. Its invoke is a ColumnScope extension, so it must be called inside a
 * Column. It nests its own padded Column with 14dp spacing between an icon badge, a title, the
 * body text, a divider and a footer row. It takes no data and always draws the same content.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.PhoneIphone
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal object ScreenTimePrivacyCard {
    @Composable
    operator fun androidx.compose.foundation.layout.ColumnScope.invoke() {
        // The 24dp padding applies inside the caller's Column, and no ColumnScope modifier is used
        // on it.
        Column(
            modifier = Modifier.padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            // Round badge holding the phone icon
            Box(
                modifier = Modifier
                    .size(60.dp)
                    .background(app.ui.theme.AppColors.SurfaceAccent, CircleShape),
                contentAlignment = Alignment.Center
            ) {
                // A 32dp icon centered in the 60dp circle leaves 14dp of badge color on each side.
                Icon(Icons.Default.PhoneIphone, null, Modifier.size(32.dp), tint = app.ui.theme.AppColors.TitleText)
            }
            Text(
                "Chính Sách Bảo Mật Apple Screen Time",
                fontWeight = FontWeight.Bold, fontSize = 18.sp,
                color = app.ui.theme.AppColors.TitleText, textAlign = TextAlign.Center
            )
            // A 20sp line height on 14sp text spreads out the lines of this long centered
            // paragraph.
            Text(
                "Apple không cho phép xem thời gian dùng từng ứng dụng từ xa. Ba mẹ xem trên iPhone của con: Cài đặt → Thời gian sử dụng, hoặc dùng Chia sẻ trong gia đình của Apple.",
                fontSize = 14.sp, color = app.ui.theme.AppColors.BodyText,
                textAlign = TextAlign.Center, lineHeight = 20.sp
            )
            HorizontalDivider(color = app.ui.theme.AppColors.SurfaceAccent)
            Row(verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                // The 16dp icon is sized to match the 12sp caption, and its null description means
                // only the caption text is announced.
                Icon(Icons.Default.Info, null, Modifier.size(16.dp), tint = app.ui.theme.AppColors.InfoTint)
                Text("Chính sách bảo vệ quyền riêng tư thiết bị trẻ em của Apple",
                    fontSize = 12.sp, color = app.ui.theme.AppColors.MutedText, fontWeight = FontWeight.Medium)
            }
        }
    }
}
