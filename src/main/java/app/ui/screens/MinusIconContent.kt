/*
 * Draws the filled minus icon, with a description that screen readers announce as a 30-minute
 * decrease.
 */
package app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Remove
import androidx.compose.runtime.Composable

class MinusIconContent {
    @Composable
    operator fun invoke() {
        androidx.compose.material3.Icon(
            imageVector = Icons.Default.Remove,
            contentDescription = "Giảm 30 phút",
        )
    }
}
