/*
 * Draws the bold retry label for a button's Row content; it sets no size or color, so both come
 * from the surrounding text style and button.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

public class RetryButtonContent {
    public companion object {
        public val instance: RetryButtonContent = RetryButtonContent()
    }

    @Composable
    public operator fun RowScope.invoke() {
        Text(
            text = "Thử lại",
            fontWeight = FontWeight.Bold
        )
    }
}
