/*
 * Shows a privacy notice as a row with a decorative icon beside a short paragraph. The paragraph
 * states that messages, passwords and screen content are not read or stored, and that data goes
 * only to the family's parent account, encrypted in transit.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AccentColor

class AccessibilityPrivacyNotice {
    @Composable
    operator fun invoke() {
        // Top alignment keeps the icon level with the first line when the paragraph wraps onto
        // several lines.
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // With a null content description, screen readers skip the icon and read only the
            // text.
            Icon(Icons.Default.VisibilityOff, null, Modifier.size(20.dp), tint = AccentColor)
            Text(
                "Học Cùng Con KHÔNG đọc hay lưu tin nhắn, mật khẩu hoặc nội dung trên màn hình. Dữ liệu chỉ gửi tới tài khoản phụ huynh của gia đình, được mã hoá khi truyền và KHÔNG bán hay chia sẻ cho bên thứ ba.",
                color = Color(0xFF166534),
                fontSize = 12.sp,
                lineHeight = 17.sp,
            )
        }
    }

    companion object {
        val instance = AccessibilityPrivacyNotice()
    }
}
