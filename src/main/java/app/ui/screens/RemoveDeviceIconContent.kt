/*
 * Draws an 18 dp delete-outline icon in the theme's delete tint, with a content description for
 * accessibility; callers reuse the single shared companion instance.
 */
package app.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DeleteOutline
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors

class RemoveDeviceIconContent {

    @Composable
    operator fun invoke() {
        Icon(
            imageVector = Icons.Default.DeleteOutline,
            contentDescription = "Gỡ máy",
            modifier = Modifier.size(18.dp),
            tint = AppColors.deleteIcon,
        )
    }

    companion object {
        val instance = RemoveDeviceIconContent()
    }
}
