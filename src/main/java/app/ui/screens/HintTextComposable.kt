/*
 * Renders a fixed hint label as 9sp bold text in the theme's hint colour, with 4dp horizontal and
 * 1dp vertical padding; it takes no parameters, so every call looks the same.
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

/**
 * Small bold "Gợi ý" hint label.
 */
@Composable
fun HintTextComposable() {
    Text(
        "Gợi ý",
        color = AppColors.HintText,
        fontSize = 9.sp,
        modifier = Modifier.padding(horizontal = 4.dp, vertical = 1.dp),
        fontWeight = FontWeight.Bold
    )
}
