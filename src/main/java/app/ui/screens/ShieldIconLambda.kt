/*
 * Shows a shield icon: filled when protectedState holds 2, outlined for any other value, with a
 * fixed content description.
 */
package app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Shield
import androidx.compose.material.icons.outlined.Shield
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.vector.ImageVector

class ShieldIconLambda(
    @JvmField val protectedState: MutableState<Int>
) {
    @Composable
    operator fun invoke() {
            // Filled shield when the lock mode is 2, outlined otherwise.
            val isLocked = protectedState.value == 2
            val icon: ImageVector
            // protectedState.value is read during composition, so any change to it recomposes this
            // icon and swaps the image.
            if (isLocked) {
                icon = Icons.Default.Shield
            } else {
                icon = Icons.Outlined.Shield
            }
            Icon(
                icon,
                "Khóa App",
            )
    }
}
