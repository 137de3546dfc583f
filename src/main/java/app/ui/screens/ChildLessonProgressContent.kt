package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import vn.ixvavo.app.data.model.ChildProfile

/**
 * This is only a header, showing the child's displayName and a hint. It takes no selection state
 * or callbacks.
 */
@Composable
private fun ChildLessonProgressContent(profile: ChildProfile) {
    Column(verticalArrangement = Arrangement.Top) {
        Text("Tiến độ học: ${profile.displayName}", fontSize = 18.sp, fontWeight = FontWeight.Bold)
        Text("Chọn bài đang học để bộ đề chỉ lấy câu tới bài này", color = AppColors.SubtitleText, fontSize = 12.sp)
    }
}
