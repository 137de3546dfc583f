/*
 * Provides a medium-weight button label; the RowScope receiver lets it serve as a Button's content
 * lambda.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.ui.theme.AppColors

@Composable
fun RowScope.LaterButtonLabel() {
    Text("Để Sau", color = AppColors.primaryTextColor, fontWeight = FontWeight.Medium)
}
