/*
 * Draws the content of a logout row: a small icon, a 6dp gap and a label, with the icon and label
 * in the same logout color.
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

class LogoutButtonLambda {
    @Composable
    operator fun invoke(scope: RowScope) {
        // The icon has a null content description because the text next to it already says what
        // the button does.
        Icon(
            Icons.Default.Logout,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = AppColors.LogoutColor
        )
        Spacer(modifier = Modifier.width(6.dp))
        Text("Đăng Xuất Khỏi Thiết Bị", fontSize = 14.sp, color = AppColors.LogoutColor)
    }

    companion object {
        /**
         * The class has no state, so a single shared instance serves every use.
         */
        val INSTANCE = LogoutButtonLambda()
    }
}
