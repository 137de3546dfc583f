/*
 * Renders a fixed disclosure block that lists the data collected and sent to the parent, as a bold
 * heading over a two-bullet body. It takes no parameters and holds no state, so it shows the same
 * text every time it is composed.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

@Composable
internal fun AccessibilityDisclosureContent() {
    Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.Top) {
        Text(
            text = "Dữ liệu được thu thập và gửi cho phụ huynh:",
            color = AppColors.HeadingText,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(modifier = Modifier.height(6.dp))
        // Both bullets sit in one Text, joined by a newline. lineHeight 17.sp keeps the wrapped
        // lines of each bullet readable.
        Text(
            text = "• Danh sách các ứng dụng đã cài trên máy, để phụ huynh chọn ứng dụng cần khoá.\n" +
                "• Thông báo khi có thao tác tắt bảo vệ hoặc gỡ ứng dụng (tên ứng dụng và loại thao tác).",
            color = AppColors.BodyText,
            fontSize = 12.sp,
            lineHeight = 17.sp
        )
    }
}
