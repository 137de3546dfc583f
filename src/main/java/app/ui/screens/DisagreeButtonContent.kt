/*
 * Draws the medium-weight disagree label for a button inside a Row; no color is set, so the text
 * takes the content color supplied by the enclosing button.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

public class DisagreeButtonContent {
    public companion object {
        public val instance: DisagreeButtonContent = DisagreeButtonContent()
    }

    @Composable
    public operator fun RowScope.invoke() {
        Text(
            text = "Không đồng ý",
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
    }
}
