/*
 * Renders a fixed block of Vietnamese safety text for parents. It has an intro, three bullets on
 * limits the operating system cannot block (Safe Mode, factory reset and uninstall over ADB), and
 * a closing reminder.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

@Composable
private fun SafetyTips() {
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        // The intro uses 13 sp in the body colour, one step larger than the 12 sp bullets below
        // it.
        Text("HappyNest áp dụng các cơ chế bảo vệ tối đa theo quy chuẩn Android/iOS, tuy nhiên hệ điều hành vẫn có các giới hạn cấp phần cứng:", color = AppColors.BodyText, fontSize = 13.sp)
        Text("• Chế độ An toàn (Safe Mode): Bé khởi động giữ nút nguồn có thể vào Safe Mode làm tạm dừng các dịch vụ bên thứ ba.", color = AppColors.BodyText, fontSize = 12.sp)
        Text("• Khôi phục cài đặt gốc (Factory Reset): Xóa sạch máy từ màn hình Recovery phần cứng.", color = AppColors.BodyText, fontSize = 12.sp)
        Text("• Gỡ qua máy tính (ADB): Cắm cáp máy tính và gõ lệnh lập trình viên gỡ ứng dụng.", color = AppColors.BodyText, fontSize = 12.sp)
        // Only the closing line switches to the secondary colour and semibold weight, which sets
        // it apart from the bullets.
        Text("Ba mẹ nên kết hợp quy tắc gia đình và nhắc nhở con để việc học đạt hiệu quả tốt nhất.", color = AppColors.TextSecondary, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
    }
}
