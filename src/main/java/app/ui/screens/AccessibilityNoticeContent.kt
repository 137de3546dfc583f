/*
 * Renders an alert card saying the accessibility permission has been turned off. The card has a
 * title row with an error icon, an explanation line and a full-width button. The component holds
 * no state of its own, and a button click is passed straight to the callback given at
 * construction. That callback decides what happens next.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Error
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

internal class AccessibilityNoticeContent(
    private val onClick: () -> Unit
) {
    @Composable
    operator fun invoke() {
        Column(Modifier.padding(18.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The icon is tinted with the same alertAccent colour as the button's container,
                // so the icon and the button match.
                Icon(Icons.Default.Error, null, Modifier.size(24.dp), tint = AppColors.alertAccent)
                Text("QUYỀN TRỢ NĂNG ĐÃ BỊ TẮT!", fontSize = 14.sp, fontWeight = FontWeight.Bold, color = AppColors.alertText)
            }
            Text("Ứng dụng cần quyền Trợ Năng (Accessibility) để tự động khóa máy và bảo vệ giờ học của con. Vui lòng bật lại ngay nhé!", fontSize = 13.sp, color = AppColors.alertText)
            // The button's label comes from the shared ComposableLambdas.resetButtonContent, so
            // its text is changed there and not here. The callback is passed as is, and it runs
            // once per click.
            Button(
                onClick = onClick,
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = AppColors.alertAccent),
                content = ComposableLambdas.resetButtonContent
            )
        }
    }

}
