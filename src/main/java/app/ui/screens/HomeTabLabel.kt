/*
 * Draws the home tab's caption, bold only while the shared selected-tab state holds index 0.
 * Reading that MutableState during composition makes the label recompose whenever the selection
 * changes.
 */
package app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight

internal class HomeTabLabel(
    private val selectedTab: MutableState<Int>
) {
    @Composable
    operator fun invoke() {
        Text("Trang Chủ", fontWeight = if (selectedTab.value == 0) FontWeight.Bold else FontWeight.Normal)
    }
}
