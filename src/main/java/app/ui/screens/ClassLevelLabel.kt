/*
 * Renders the label for one class level, bold only when it equals the shared selected level;
 * reading intValue during composition restyles the label whenever the selection changes.
 */
package app.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.text.font.FontWeight

class ClassLevelLabel(
    val selectedLevel: MutableIntState,
    val classLevel: Int,
) {
    @Composable
    operator fun invoke() {
        Text(
            "Lớp $classLevel",
            fontWeight = if (classLevel == selectedLevel.intValue) FontWeight.Bold else FontWeight.Normal
        )
    }
}
