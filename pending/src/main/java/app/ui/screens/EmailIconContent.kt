package app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.ui.theme.AppColors

// Biểu tượng email trên màn hình xác thực
object EmailIconContent : ComposeFunction2 {
    @Composable
    override operator fun invoke(`$composer`: Any?, `$changed`: Any?): Any {
        // The casts throw ClassCastException if the caller passes anything other than a Composer
        // and a Number.
        val `$composer` = `$composer` as Composer
        val `$changed` = (`$changed` as Number).toInt()
        // The icon is redrawn only when skipping is not allowed. Its null description keeps it out
        // of accessibility announcements.
        if ((`$changed` and 0x0000000b) != 0x00000002 || !`$composer`.skipping) Icon(
            imageVector = Icons.Default.Email,
            contentDescription = null,
            tint = AppColors.emailIconColor
        ) else `$composer`.skipToGroupEnd()
        return Unit
    }
}
