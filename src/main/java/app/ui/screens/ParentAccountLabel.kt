/*
 * Renders a centred, vertically padded account label whose colour and weight switch on the
 * highlighted flag.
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

@Composable
internal fun ParentAccountLabel(text: String, highlighted: Boolean) {
    // A highlighted label uses white bold text, and any other label uses the theme's secondary
    // colour at medium weight. The size stays 13sp in both cases.
    Text(
        text = text,
        modifier = Modifier.padding(vertical = 8.dp),
        color = if (highlighted) Color.White else AppColors.SecondaryText,
        fontSize = 13.sp,
        fontWeight = if (highlighted) FontWeight.Bold else FontWeight.Medium,
        textAlign = TextAlign.Center
    )
}
