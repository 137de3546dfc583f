/*
 * Shows a number above the caption "Trang web" in a centered column, the number large and
 * accent-colored and the caption small and secondary.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

@Composable
internal fun CountLabelContent(count: Int) {
    Column(
        modifier = Modifier
            .padding(horizontal = 0.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Nothing formats or clamps count, so 0 renders "0" and -2 renders "-2".
        Text("$count", color = AppColors.Accent, fontSize = 20.sp, fontWeight = FontWeight.ExtraBold)
        // The caption stays the same whatever the count is.
        Text("Trang web", color = AppColors.TextSecondary, fontSize = 11.sp, fontWeight = FontWeight.SemiBold)
    }
}
