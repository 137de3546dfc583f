/*
 * Shows a child profile's daily quiz target as a bold line above a muted hint. The column is
 * padded 12 dp and its content is top-aligned.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import vn.ixvavo.app.data.model.ChildProfile
import app.ui.theme.AppColors

@Composable
fun ChildSettingsContent(p: ChildProfile) {
    Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.Top) {
        // The value is read straight from the profile that is passed in, so it changes only when
        // the caller passes a new profile.
        Text("Tổng câu/ngày: ${p.dailyQuizTarget}", color = AppColors.StrongText, fontSize = 14.sp, fontWeight = FontWeight.Bold)
        // This hint only sends the user to another section; nothing here edits the profile.
        Text("Sửa ở mục \"Tạo bộ câu hỏi\"", color = AppColors.MutedText, fontSize = 12.sp)
    }
}
