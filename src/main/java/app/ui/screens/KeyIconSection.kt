/*
 * Draws a key icon tinted with AppColors.keyIconTint and without a content description; the
 * companion's @JvmField instance exposes one shared object as a static field.
 */
package app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Key
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import app.ui.theme.AppColors

class KeyIconSection {
    @Composable
    operator fun invoke() {
            Icon(
                imageVector = Icons.Default.Key,
                contentDescription = null,
                tint = AppColors.keyIconTint,
            )
    }

    companion object {
        @JvmField
        val instance: KeyIconSection = KeyIconSection()
    }
}
