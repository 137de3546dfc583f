/*
 * Builds the inside of a logout button: an 18dp logout icon, an 8dp gap, then a bold 15sp label.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Logout
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Typed as a RowScope extension so it fits any Row-based content slot, such as a button's; the
 * icon's null description leaves the label as the only accessible text.
 */
val LogoutButtonContent: @Composable RowScope.() -> Unit = {
    Icon(Icons.Default.Logout, null, modifier = Modifier.size(18.dp))
    Spacer(Modifier.width(8.dp))
    Text("Đăng Xuất Khỏi Tài Khoản", fontSize = 15.sp, fontWeight = FontWeight.Bold)
}
