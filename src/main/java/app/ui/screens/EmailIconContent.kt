package app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import app.ui.theme.AppColors

// Biểu tượng email trên màn hình xác thực
object EmailIconContent {
    @Composable
    operator fun invoke() {
        // Its null description keeps the icon out of accessibility announcements.
        Icon(
            imageVector = Icons.Default.Email,
            contentDescription = null,
            tint = AppColors.emailIconColor
        )
    }
}
