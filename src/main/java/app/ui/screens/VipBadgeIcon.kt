package app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.WorkspacePremium
import androidx.compose.material.icons.outlined.WorkspacePremium
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
private fun VipBadgeIcon(isVip: MutableState<Int?>) {
    val vip = isVip.value
    // Only exactly 1 shows the filled badge. Null or any other value shows the outlined one.
    Icon(
        if (vip==1) Icons.Default.WorkspacePremium else Icons.Outlined.WorkspacePremium,
        contentDescription = "Mua Gói VIP"
    )
}

/** The store tab's icon, as the bottom bar draws it: filled while tab 1 is selected. */
@Composable
internal fun VipBadgeTabIcon(selectedTab: MutableState<Int>) = VipBadgeIcon(selectedTab.retyped())
