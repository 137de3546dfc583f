/*
 * Draws a grade selector's label: a fixed prefix plus the current grade number, then a drop-down
 * arrow, both in the button content color.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.text.font.FontWeight
import app.ui.theme.AppColors

class GradeSelectorContent(
    val gradeState: MutableIntState,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
            // Reading intValue here subscribes this composable to the shared state, so the label
            // updates whenever the grade changes.
            Text(
                "L\u1edbp " + gradeState.intValue,
                color = AppColors.ButtonContent,
                fontWeight = FontWeight.Bold,
            )
            Icon(
                Icons.Default.ArrowDropDown, null,
                tint = AppColors.ButtonContent,
            )
    }
}
