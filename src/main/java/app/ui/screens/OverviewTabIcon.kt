/*
 * Draws the Home icon for the overview tab, filled while the shared selected tab index is 0 and
 * outlined for any other index, with a fixed content description.
 */
package app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class OverviewTabIcon(
    val selectedTab: MutableState<Int>,
) {
    @Composable
    operator fun invoke() {
        Icon(
            if (selectedTab.value == 0) Icons.Default.Home else Icons.Outlined.Home,
            contentDescription = "Tổng Quan"
        )
    }
}
