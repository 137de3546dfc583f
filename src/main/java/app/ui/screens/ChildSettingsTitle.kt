/*
 * Renders a bold 18 sp heading for a child's study and playtime settings, ending with that child's
 * displayName.
 */
package app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import vn.ixvavo.app.data.model.ChildProfile

@Composable
private fun ChildSettingsTitle(child: ChildProfile) {
    Text("Cấu Hình Học & Quỹ Giờ Chơi: ${child.displayName}", fontSize = 18.sp, fontWeight = FontWeight.Bold)
}
