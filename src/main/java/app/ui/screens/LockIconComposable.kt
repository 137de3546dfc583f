/*
 * Draws the filled lock icon tinted with the theme's lock colour, with no content description.
 */
package app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import app.ui.theme.AppColors

@Composable
internal fun LockIconComposable() {
    Icon(Icons.Default.Lock, null, tint = AppColors.lock)
}
