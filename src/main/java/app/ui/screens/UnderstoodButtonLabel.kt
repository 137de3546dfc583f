/*
 * Draws the bold, primary-colored acknowledgement caption. Its invoke takes a RowScope receiver,
 * so it must be called from inside row content such as a button's.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.ui.theme.AppColors

internal object UnderstoodButtonLabel {
    @Composable
    operator fun RowScope.invoke() {
        Text("Đã hiểu", color = AppColors.Primary, fontWeight = FontWeight.Bold)
    }
}
