/*
 * Draws a screen-time summary card for a child's device. It shows a header with a phone icon and a
 * subtitle, three equal-width count tiles, and a closing sentence that names the child. The
 * subtitle depends on childChoosesApps, and profile is read only for its display name.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PhoneIphone
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import vn.ixvavo.app.data.model.ChildProfile

/**
 * limitCount appears only in the third tile, while appCount and categoryCount are also repeated in
 * the closing sentence.
 */
@Composable
public fun ScreenTimeSummaryContent(profile: ChildProfile?, appCount: Int, categoryCount: Int, childChoosesApps: Boolean, limitCount: Int) {
    Column(Modifier.padding(18.dp), Arrangement.spacedBy(14.dp)) {
        Row(Modifier.fillMaxWidth(), Arrangement.spacedBy(12.dp), Alignment.CenterVertically) {
            Box(Modifier.size(44.dp).background(AppColors.IconBackground, CircleShape), Alignment.Center) {
                Icon(Icons.Default.PhoneIphone, null, Modifier.size(24.dp), AppColors.PrimaryText)
            }
            Column {
                Text("Khóa Ứng Dụng Trên iPhone/iPad 🍎", color = AppColors.PrimaryText, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                // When childChoosesApps is true, the subtitle says the apps are picked on the
                // child's own phone; otherwise it credits Apple Screen Time.
                val subtitle: String = if (childChoosesApps) "iPhone tự chọn trên máy con" else "Bảo vệ bởi Apple Screen Time"
                Text(subtitle, color = AppColors.SecondaryText, fontSize = 12.sp)
            }
        }
        // Each tile has weight 1f, so the three split whatever width remains after the two 8 dp
        // gaps equally.
        Row(Modifier.fillMaxWidth(), Arrangement.spacedBy(8.dp)) {
            Surface(Modifier.weight(1f), RoundedCornerShape(12.dp), AppColors.AppCountCard) {
                // This builds a label object from appCount and invokes it with the trailing call,
                // so its content renders inside this Surface.
                ParentScreenTimeLabel(appCount)()
            }
            Surface(Modifier.weight(1f), RoundedCornerShape(12.dp), AppColors.CategoryCountCard) {
                CategoryCountLabel(categoryCount)()
            }
            Surface(Modifier.weight(1f), RoundedCornerShape(12.dp), AppColors.LimitCountCard) {
                // Unlike the other two tiles, the limit count goes straight to a composable
                // function rather than through an invoked object.
                CountLabelContent(limitCount)
            }
        }
        // Falls back to "bé" when profile is null or its displayName is null.
        val childName = profile?.displayName ?: "bé"
        Text("iPhone của $childName đang khóa $appCount ứng dụng, $categoryCount danh mục. Danh sách khóa trên iPhone được chọn ngay trên máy của con (mục Chọn ứng dụng cần khóa, cần PIN ba mẹ).", color = AppColors.BodyText, fontSize = 13.sp, lineHeight = 18.sp)
    }
}
