package app.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

class VectorIconContent(
    val imageVector: ImageVector,
    val tint: Color,
    val label: String,
    val description: String,
    val changedFlags: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Bit 0 is set to force DisclosureBulletItem to recompose instead of skipping;
        // updateChangedFlags adapts the flags for the runtime.
        DisclosureBulletItem(
            imageVector = imageVector,
            tint = tint,
            label = label,
            description = description,
            changed = updateChangedFlags(changedFlags or 1),
        )
    }
}
