/*
 * Draws the tune icon tinted in the primary colour, with a Vietnamese settings description for
 * screen readers.
 */
package app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Tune
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import app.ui.theme.AppColors

@Composable
private fun SettingsIcon() {
    Icon(Icons.Default.Tune, contentDescription = "Cài đặt", tint = AppColors.Primary)
}
