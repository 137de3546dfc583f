/*
 * Renders a small badge row holding a premium icon and a bold label picked from the access state
 * of the dashboard response given at construction. The label is worked out again on each
 * composition, so it follows whatever state that response carries.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.WorkspacePremium
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import vn.ixvavo.app.data.model.FamilyDashboardResponse
import app.ui.theme.AppColors

internal class AccessStateLabel(
    private val response: FamilyDashboardResponse
) {
    @Composable
    operator fun invoke() {
        Row(
            Modifier.padding(horizontal = 10.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The content description is null, so screen readers skip the icon and only the text
            // label is read.
            Icon(
                Icons.Default.WorkspacePremium,
                null,
                Modifier.size(16.dp),
                tint = AppColors.badgeIconTint
            )
            // The safe call turns a missing access object into a null state, which lands in the
            // else branch along with any unknown string. For example, access null or state
            // "PREMIUM" both show the one-year VIP text. Matching is case-sensitive, so "vip" also
            // falls through.
            val label = when (response.access?.state) {
                "VIP"     -> "VIP"
                "TRIAL"   -> "DÙNG THỬ"
                "EXPIRED" -> "HẾT HẠN"
                else      -> "VIP 1 NĂM"
            }
            Text(label, fontSize = 12.sp, color = AppColors.BadgeText, fontWeight = FontWeight.Bold)
        }
    }

}
