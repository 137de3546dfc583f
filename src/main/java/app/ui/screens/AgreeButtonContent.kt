/*
 * Draws the bold white agree-and-continue label; invoke extends RowScope, so it only runs inside a
 * Row such as a Button's content slot.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

public class AgreeButtonContent {
    public companion object {
        /**
         * One shared instance is enough because the class keeps no state.
         */
        public val instance: AgreeButtonContent = AgreeButtonContent()
    }

    @Composable
    public operator fun RowScope.invoke() {
        Text(
            text = "Đồng ý và tiếp tục",
            color = Color.White,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
