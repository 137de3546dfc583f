/*
 * Draws the inside of a delete-account button as RowScope children: a 16 dp delete icon, a 6 dp
 * gap and a semi-bold 14 sp label, both tinted with the danger color. The caller's Row or button
 * content decides where they sit.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

object DeleteAccountButtonComposable {
    @Composable
    operator fun RowScope.invoke() {
        // The null contentDescription leaves the icon out of accessibility, so screen readers
        // announce only the label beside it.
        Icon(
            Icons.Default.Delete,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = AppColors.Danger
        )
        Spacer(Modifier.width(6.dp))
        Text("Xoá Tài Khoản", color = AppColors.Danger, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
    }
}
