/*
 * Renders a fixed bold text label, and can only be called inside a RowScope, such as a button's
 * content.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

@Composable
internal fun RowScope.ButtonLabelComposable() = Text("Đồng ý", fontWeight = FontWeight.Bold)
