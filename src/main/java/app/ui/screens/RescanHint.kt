/*
 * Renders a small fixed caption in the theme's warning color, bold at 10 sp, and takes no
 * parameters, so every call looks identical.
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
fun RescanHint() {
    Text(
        modifier = Modifier.padding(horizontal = 4.dp, vertical = 1.dp),
        text = "C\u1ea7n qu\u00e9t l\u1ea1i",
        fontSize = 10.sp,
        fontWeight = FontWeight.Bold,
        color = AppColors.WarningText
    )
}
