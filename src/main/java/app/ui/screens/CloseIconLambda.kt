/*
 * Draws a 20 dp close icon in the theme's close tint, with a spoken description for screen
 * readers.
 */
package app.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors

internal class CloseIconLambda {
    @Composable
    operator fun invoke() {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "Thoát",
            modifier = Modifier.size(20.dp),
            tint = AppColors.CloseIconTint
        )
    }

    companion object {
        /**
         * Callers share this one instance instead of creating a new object at each use.
         */
        val instance = CloseIconLambda()
    }
}
