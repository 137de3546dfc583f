/*
 * Picks the body text of a profile confirmation dialog from variant, inserting the profile's
 * displayName.
 */
package app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import vn.ixvavo.app.data.model.ChildProfile

class ProfileDialogTextContent(
    val profile: ChildProfile,
    val variant: Int
) {
    @Composable
    operator fun invoke() {
        // Only 0 gives the 15sp device-lock question. Every other value, such as 1, gives the
        // default-size warning that the profile and all its data will be deleted.
        when (variant) {
            0 -> Text("Khóa lại thiết bị của ${profile.displayName} ngay lập tức?", fontSize = 15.sp)
            else -> Text("Bạn có chắc chắn muốn xóa hồ sơ của bé ${profile.displayName}? Tất cả dữ liệu bài làm và cài đặt sẽ bị xóa hoàn toàn.")
        }
    }
}
