/*
 * Shows a one-row success notice: a check icon beside bold text saying the lock policy was saved
 * and synced to the child's device.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import vn.ixvavo.app.data.model.ChildProfile

@Composable
private fun SyncedPolicyNotice(profile: ChildProfile?) {
    Row(
        modifier = Modifier.padding(horizontal = 14.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            Icons.Default.CheckCircle,
            null,
            Modifier.size(20.dp),
            tint = AppColors.SuccessIcon
        )
        Text(
            text = "Đã lưu và đồng bộ chính sách khóa tới máy của ${profile?.displayName ?: "Bé"}!",
            color = AppColors.SuccessText,
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}
