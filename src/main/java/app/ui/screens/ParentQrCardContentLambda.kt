/*
 * Shows a card body for a secondary parent device. It has a lock icon and a bold notice, then a
 * centered explanation that the QR code appears only on the main parent device. At the bottom is a
 * button for making this device the main one. The card keeps no state: the click handler passed in
 * goes to the button unchanged. The button's label content is taken from the shared field
 * AppComposeCache.qrCardButtonContent, so the label is not defined in this file.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LockPerson
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

class ParentQrCardContentLambda(
    private val onClick: () -> Unit,
) {
    @Composable
    operator fun invoke() {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // contentDescription is null, so accessibility services treat the icon as
                // decoration and the text below carries the message.
                Icon(Icons.Default.LockPerson, contentDescription = null, modifier = Modifier.size(32.dp), tint = AppColors.Accent)
                Text("Đây là thiết bị phụ huynh phụ", color = AppColors.TextEmphasis, fontSize = 15.sp, fontWeight = FontWeight.Bold)
                Text(
                    "Mã QR chỉ hiển thị trên máy cha chính. Nếu ba mẹ muốn dùng máy này làm máy chính để ghép nối, hãy bấm nút bên dưới.",
                    color = AppColors.TextSecondary,
                    fontSize = 13.sp,
                    textAlign = TextAlign.Center,
                )
                // Together with the column's 8dp spacing on both sides of this spacer, the gap
                // above the button totals 8 + 4 + 8 = 20dp.
                Spacer(Modifier.height(4.dp))
                // The button only forwards the click to the caller's handler and does no work
                // itself.
                Button(
                    onClick = onClick,
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = AppColors.ButtonPrimary),
                    content = AppComposeCache.qrCardButtonContent,
                )
            }
    }
}
