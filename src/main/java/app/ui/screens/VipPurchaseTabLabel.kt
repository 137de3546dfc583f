/*
 * Draws the VIP store tab label, bold while selectedTab holds 1 and normal otherwise. The state is
 * read inside the composable, so the label recomposes whenever the tab changes.
 */
package app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight

private class VipPurchaseTabLabelText(
    private val selectedTabState: MutableState<Int>
) {
    @Composable
    fun invoke() {
        Text(
            text = "Mua Gói VIP",
            fontWeight = if (selectedTabState.value == 1) FontWeight.Bold else FontWeight.Normal
        )
    }
}

/** The store tab's label, as the bottom bar draws it. */
@Composable
internal fun VipPurchaseTabLabel(selectedTab: MutableState<Int>) = VipPurchaseTabLabelText(selectedTab).invoke()
