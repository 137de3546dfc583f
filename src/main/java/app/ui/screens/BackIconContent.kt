/*
 * Draws the back-arrow icon from the Material icon set, with a Vietnamese content description that
 * screen readers announce; the companion holds one stateless shared instance.
 */
package app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

public class BackIconContent {
    public companion object {
        public val instance: BackIconContent = BackIconContent()
    }

    @Composable
    public operator fun invoke() {
        Icon(
            imageVector = Icons.Default.ArrowBack,
            contentDescription = "Quay lại"
        )
    }
}
