/*
 * Draws a close icon in the subtle text color, with a content description so screen readers
 * announce it.
 */
package app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import app.ui.theme.AppColors

object CloseIconContent {
    @Composable
    operator fun invoke() = Icon(
        imageVector = Icons.Default.Close,
        contentDescription = "Đóng",
        tint = AppColors.TextSubtle,
    )
}
