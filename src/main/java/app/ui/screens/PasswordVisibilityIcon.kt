/*
 * Picks the eye icon for a password field from the shared visibility state. It shows the
 * crossed-out eye while the password is visible and the open eye while it is hidden.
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
fun PasswordVisibilityIcon(passwordVisible: MutableState<Boolean>) {
    Icon(
        imageVector = if (passwordVisible.value) Icons.Default.VisibilityOff else Icons.Default.Visibility,
        contentDescription = null,
        tint = AppColors.accentStrong
    )
}
