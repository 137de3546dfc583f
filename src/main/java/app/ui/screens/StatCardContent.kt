/*
 * Lays out the inside of a statistic card as a left-aligned column with 14dp padding. It holds a
 * tinted icon, a large bold title and a smaller muted subtitle, spaced 6dp apart.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.TextMuted
import app.ui.theme.TextStrong

class StatCardContent(
    private val icon: ImageVector,
    private val tintColor: Color,
    private val title: String,
    private val subtitle: String,
) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.padding(14.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // The icon is decorative, so the title and subtitle carry the meaning for screen
            // readers.
            Icon(icon, null, Modifier.size(22.dp), tint = tintColor)
            // The title is the prominent value line at 18sp, while the subtitle below it uses 12sp
            // muted text.
            Text(title, color = TextStrong, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            Text(subtitle, color = TextMuted, fontSize = 12.sp)
        }
    }
}
