/*
 * Draws the password-visibility icon tinted in the primary text colour: a crossed-out eye while
 * the shared state is true, an open eye while it is false.
 */
package app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.ui.theme.AppColors

@Composable
internal fun PasswordVisibilityIconDark(visible: MutableState<Boolean>) {
    Icon(
        if (visible.value) Icons.Default.VisibilityOff else Icons.Default.Visibility,
        null,
        tint = AppColors.TextPrimary,
    )
}
