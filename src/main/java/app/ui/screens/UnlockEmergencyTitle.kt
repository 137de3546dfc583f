/*
 * Renders a fixed bold 18 sp title ending in an emoji, and takes no parameters.
 */
package app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
fun UnlockEmergencyTitle() {
    Text(
        text = "M\u1edf Kh\u00f3a Kh\u1ea9n C\u1ea5p \uD83D\uDD11",
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold
    )
}
