/*
 * Renders a text button showing CHILD_TEXT_BUTTON_CONTENT that calls onClick when tapped and is
 * enabled only while disabled is false.
 */
package app.ui.screens

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

internal class ChildSettingsDialogButton(
    private val onClick: () -> Unit,
    private val disabled: Boolean
) {
    @Composable
    operator fun invoke() {
        TextButton(onClick = onClick, enabled = !disabled, content = CHILD_TEXT_BUTTON_CONTENT)
    }
}
