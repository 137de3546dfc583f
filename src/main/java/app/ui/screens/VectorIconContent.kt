/*
 * Holds an icon, tint, label and description and passes them unchanged to DisclosureBulletItem, so
 * one bullet can be handed around as no-argument content.
 */
package app.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

class VectorIconContent(
    val imageVector: ImageVector,
    val tint: Color,
    val label: String,
    val description: String,
) {
    @Composable
    operator fun invoke() {
        DisclosureBulletItem(
            icon = imageVector,
            color = tint,
            label = label,
            description = description,
        )
    }
}
