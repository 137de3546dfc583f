/*
 * Draws a full-width promotional header: a gold premium icon above a bold title and a centred
 * description, all on the premium background colour. It takes no parameters and keeps no state, so
 * every instance looks the same.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.WorkspacePremium
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

@Composable
internal fun PremiumHeaderBanner() {
    // Padding comes after background in the modifier chain, so the 22dp inset stays inside the
    // coloured area rather than outside it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.PremiumBackground)
            .padding(22.dp)
    ) {
        // The Column fills the Box width so that centred alignment spans the whole banner.
        // spacedBy puts 10dp between each of the three children.
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            Icon(
                Icons.Default.WorkspacePremium,
                contentDescription = null,
                modifier = Modifier.size(44.dp),
                tint = AppColors.PremiumGold
            )
            Text(
                "Học Cùng Con VIP Family",
                color = Color.White,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold
            )
            // Alpha 0.85 dims the description below the pure-white title. Centre alignment matters
            // because this long string wraps over several lines.
            Text(
                "Mở khóa tất cả các môn học theo chương trình Bộ GD&ĐT, ghép tối đa 5 máy con và xem vị trí của bé.",
                color = Color.White.copy(alpha = 0.85f),
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}
