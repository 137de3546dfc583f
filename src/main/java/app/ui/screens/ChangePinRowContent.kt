/*
 * Draws one settings-style row with a key icon, a fixed label and a trailing chevron, laid out
 * horizontally with 16dp padding and 12dp gaps. The object holds no state and takes no input, so
 * every call renders the same row.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.VpnKey
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

object ChangePinRowContent {
    @Composable
    operator fun invoke() = Row(
        modifier = Modifier.padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Both icons pass a null content description, so accessibility services announce only the
        // label text.
        Icon(
            imageVector = Icons.Default.VpnKey,
            contentDescription = null,
            tint = AppColors.Accent,
        )
        // weight(1f) gives the label all the width left after both icons, so the chevron stays at
        // the row's end and long text wraps instead.
        Text(
            text = "Đổi Mã PIN Phụ Huynh (Bảo vệ)",
            color = AppColors.TextPrimary,
            fontWeight = FontWeight.SemiBold,
            fontSize = 15.sp,
            modifier = Modifier.weight(1f),
        )
        Icon(
            imageVector = Icons.Default.ChevronRight,
            contentDescription = null,
            tint = AppColors.TextSecondary,
        )
    }
}
