/*
 * Shows the home tab's icon, filled while the shared tab index is 0 and outlined otherwise.
 * Reading the state inside invoke makes the icon recompose whenever the tab changes.
 */
package app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class HomeTabIcon(private val selectedTab: MutableState<Int>) {

    @Composable
    operator fun invoke() {
        val icon = if (selectedTab.value == 0) Icons.Default.Home else Icons.Outlined.Home
        Icon(imageVector = icon, contentDescription = "Trang Chủ")
    }
}
