/*
 * A stateless composable object shows a fixed help text that walks parents through two ways to
 * stop the child from turning off the app's permission in the device's screen-time settings. Each
 * call draws one Text with no inputs and no shared state.
 */
package app.ui.screens

import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp

/** Hướng dẫn ba mẹ chặn bé tắt quyền trong Thời gian sử dụng; văn bản cuộn dọc được. */
internal object ScreenTimeHelpText {
    @Composable
    operator fun invoke() {
        // The Text scrolls itself, and rememberScrollState keeps its position across
        // recompositions. Placing it inside another vertically scrolling container gives it an
        // unbounded height, which Compose rejects at layout.
        Text(
            text = "Hiện bé có thể vào Cài đặt → Thời gian sử dụng để tắt quyền của Học Cùng Con (ba mẹ sẽ nhận cảnh báo). Chọn 1 trong 2 cách:\n\n" +
                "CÁCH 1 – Nhanh, làm ngay trên máy bé:\n" +
                "1. Cài đặt → Thời gian sử dụng → \"Khoá cài đặt Thời gian sử dụng\" → đặt mật mã 4 số CHỈ ba mẹ biết (khác mã PIN của app, vì mã PIN hay nhập trước mặt bé).\n" +
                "2. Khi iPhone hỏi Apple ID để khôi phục mật mã: nhập Apple ID của BA MẸ, không dùng của bé.\n" +
                "3. Bật giới hạn → Mua hàng iTunes & App Store → Xoá ứng dụng: Không cho phép.\n" +
                "Từ giờ muốn tắt quyền Học Cùng Con hay xoá app đều phải nhập mật mã đó.\n\n" +
                "CÁCH 2 – Chặn chắc nhất:\n" +
                "1. Trên iPhone ba mẹ: Cài đặt → [tên ba mẹ] → Gia đình → thêm bé (tài khoản trẻ em, dưới 18 tuổi).\n" +
                "2. Đăng nhập tài khoản iCloud đó trên iPhone của bé.\n" +
                "3. Mở Học Cùng Con trên máy bé → bấm \"Ba Mẹ: Cài Đặt Khoá (Nhập PIN)\" → nhập PIN → \"Nâng lên bảo vệ mạnh\" → ba mẹ nhập mật khẩu Apple ID.",
            modifier = Modifier.verticalScroll(rememberScrollState()),
            fontSize = 13.sp,
        )
    }
}
