/*
 * Shows a lock icon in the strong accent tint; its null content description leaves it out of
 * accessibility announcements.
 */
package app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import app.ui.theme.AppColors

@Composable
private fun LockedTopBarBack() {
    Icon(
        imageVector = Icons.Default.Lock,
        contentDescription = null,
        tint = AppColors.accentStrong
    )
}
