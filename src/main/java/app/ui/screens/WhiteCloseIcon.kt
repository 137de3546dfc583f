/*
 * Shows a white close icon with a content description for accessibility.
 */
package app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * A parameterless composable lambda that can be passed straight into an icon slot.
 */
val WhiteCloseIcon = @Composable {
    Icon(Icons.Default.Close, "Đóng", tint = Color.White)
}
