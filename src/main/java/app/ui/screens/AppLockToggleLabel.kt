/*
 * Renders a fixed text label that recomposes with a shared integer state, bold only while that
 * state holds 2 and normal for any other value.
 */
package app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight

@Composable
fun AppLockToggleLabel(lockState: MutableState<Int>) {
    Text(
        text = "Kh\u00f3a App",
        fontWeight = if (lockState.value == 2) FontWeight.Bold else FontWeight.Normal
    )
}
