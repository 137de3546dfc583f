/*
 * Draws the overview tab's title, bold only while the shared selected-tab index is 0; the internal
 * wrapper exposes the private composable to the rest of the module.
 */
package app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight

@Composable
private fun OverviewTitle(selectedTab: MutableState<Int>) {
    Text(
        "Tổng Quan",
        fontWeight = if (selectedTab.value == 0) FontWeight.Bold else FontWeight.Normal
    )
}

/** The overview tab's label, as the bottom bar draws it. */
@Composable
internal fun OverviewTitleLabel(selectedTab: MutableState<Int>) = OverviewTitle(selectedTab)
