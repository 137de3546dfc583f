/*
 * Shows the default person icon in the theme's person tint with no content description. It is an
 * object because it holds no data.
 */
package app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import app.ui.theme.AppColors

internal object PersonIconContent {
    @Composable
    operator fun invoke() {
        Icon(Icons.Default.Person, null, tint = AppColors.personIconTint)
    }

}
