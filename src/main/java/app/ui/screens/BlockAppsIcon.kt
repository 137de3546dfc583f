/*
 * Draws one 20 dp icon centered in a box, and the single flag picks both the glyph and its tint.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Apps
import androidx.compose.material.icons.filled.Block
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors

class BlockAppsIcon(
    private val blocked: Boolean
) {

    @Composable
    operator fun invoke() {
        Box(contentAlignment = Alignment.Center) {
            // No content description is given, so the icon is treated as decorative. When blocked
            // it shows the Block glyph in the danger color, otherwise the Apps glyph in the
            // neutral color.
            Icon(
                if (blocked) Icons.Filled.Block else Icons.Filled.Apps,
                null,
                Modifier.size(20.dp),
                if (blocked) AppColors.Danger else AppColors.neutral
            )
        }
    }
}
