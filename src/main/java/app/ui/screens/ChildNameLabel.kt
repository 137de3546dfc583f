/*
 * Shows a child profile's display name after a fixed emoji prefix, centered, 13 sp, with 10 dp of
 * vertical padding and none horizontally.
 */
package app.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import vn.ixvavo.app.data.model.ChildProfile

@Composable
fun ChildNameLabel(profile: ChildProfile, highlighted: Boolean) {
    // One flag drives both styles: highlighted gives white bold text, otherwise the theme's
    // inactive color at medium weight.
    val textColor = if (highlighted) Color.White else AppColors.InactiveText
    Text(
        text = "\uD83D\uDC66 " + profile.displayName,
        color = textColor,
        fontWeight = if (highlighted) FontWeight.Bold else FontWeight.Medium,
        fontSize = 13.sp,
        modifier = Modifier.padding(horizontal = 0.dp, vertical = 10.dp),
        textAlign = TextAlign.Center
    )
}
