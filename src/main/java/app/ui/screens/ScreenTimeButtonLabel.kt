/*
 * Draws a compact label of a 16dp accent-tinted timer icon above the bold 11sp "Screen Time" text,
 * centred horizontally.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Timer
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
fun ScreenTimeButtonLabel() {
    // The small horizontal padding keeps the label narrow inside its button.
    Column(
        modifier = Modifier.padding(horizontal = 2.dp, vertical = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The null content description leaves the icon unannounced to accessibility services; the
        // text below carries the meaning.
        Icon(
            Icons.Default.Timer,
            null,
            tint = AppColors.iconAccent,
            modifier = Modifier.size(16.dp)
        )
        Spacer(Modifier.height(2.dp))
        // The colour comes from AppColors.LabelText, not the icon's accent tint.
        Text(
            "Screen Time",
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold,
            color = AppColors.LabelText
        )
    }
}
