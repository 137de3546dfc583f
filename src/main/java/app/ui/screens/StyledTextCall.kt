/*
 * Stores a text, three colors and a style handler, and on invocation passes them unchanged, in the
 * same order, to BorderedLabel.
 */
package app.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class StyledTextCall(
    private val text: String,
    private val backgroundColor: Color,
    private val contentColor: Color,
    private val borderColor: Color,
    private val style: ViewModelActionHandler,
) {
    @Composable
    operator fun invoke() = BorderedLabel(text, backgroundColor, contentColor, borderColor, style)
}
