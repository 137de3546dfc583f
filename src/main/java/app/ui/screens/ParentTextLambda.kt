/*
 * Renders one padded text label whose colour and weight follow a selected flag fixed when the
 * instance is built.
 */
package app.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

// Chip label: white and bold when selected, muted and medium otherwise.
internal class ParentTextLambda(
    private val text: String,
    private val selected: Boolean
    ) {

    @Composable
    operator fun invoke() {
        // selected is a plain constructor value, not state, so a change in selection shows only
        // when a new instance is built; the 12dp by 8dp padding enlarges the label's own bounds.
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
            color = if (selected) Color.White else AppColors.TextMuted,
            fontSize = 13.sp,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Medium
        )
    }
}
