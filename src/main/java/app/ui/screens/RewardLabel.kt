/*
 * Renders a bold approval label built from the item's reward minutes. For example, rewardMinutes
 * 15 gives "Duyệt +15p".
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import vn.ixvavo.app.data.model.PendingApprovalItem

internal class RewardLabel(
    private val item: PendingApprovalItem
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        Text("Duyệt +${item.rewardMinutes}p", fontWeight = FontWeight.Bold)
    }

}
