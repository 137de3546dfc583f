/*
 * Draws one row showing VIP status: an accent-tinted verified icon next to two lines of Vietnamese
 * text. The first line is built from the caller's day count and expiry string, and the second is a
 * fixed note about buying more to add usage days.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Verified
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

@Composable
fun VipRemainingLabel(daysLeft: Long, expiryDate: String) {
    Row(
        modifier = Modifier.padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // The icon's content description is null, so accessibility services skip it and the
        // headline text carries the meaning.
        Icon(Icons.Default.Verified, null, tint = AppColors.Accent, modifier = Modifier.size(32.dp))
        Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
            // daysLeft is inserted as-is, so zero or negative values print literally, and
            // expiryDate is shown without parsing or formatting.
            Text("VIP còn $daysLeft ngày (đến $expiryDate)", color = AppColors.TextPrimary, fontWeight = FontWeight.Bold, fontSize = 15.sp)
            Text("Gói cước có thể mua thêm bất cứ lúc nào để cộng dồn ngày sử dụng.", color = AppColors.TextSecondary, fontSize = 12.sp)
        }
    }
}
