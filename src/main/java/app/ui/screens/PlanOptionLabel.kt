/*
 * Draws a short bold caption in the badge text colour with small padding, leaving any badge
 * background or shape to the container around it.
 */
package app.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

@Composable
fun PlanOptionLabel(label: String) {
    Text(
        label,
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
        color = AppColors.BadgeText,
        fontSize = 11.sp,
        fontWeight = FontWeight.Bold
    )
}
