/*
 * Holds the screen-time inputs for one child and, when invoked as a composable, passes them
 * unchanged and in the same order to ParentScreenTimeScreen.
 */
package app.ui.screens

import androidx.compose.runtime.Composable
import vn.ixvavo.app.data.model.ChildProfile
import vn.ixvavo.app.data.model.ChildUsageStatsResponse

class ChildUsageContent(
    val profile: ChildProfile,
    val usageStats: ChildUsageStatsResponse?,
    val subtitle: String,
    val onClose: ScreenCallbacks,
    val onItemClick: Function1<String, Unit>,
    val onRefresh: Function0<Unit>,
) {
    @Composable
    operator fun invoke() {
        ParentScreenTimeScreen(profile, usageStats, subtitle, onClose, onItemClick, onRefresh)
    }
}
