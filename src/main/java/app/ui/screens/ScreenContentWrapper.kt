/*
 * Holds a view model and a callback so that ChildPairingScreen can later be shown by invoking this
 * object as a composable.
 */
package app.ui.screens

import androidx.compose.runtime.Composable
import app.child.viewmodel.ChildViewModel

internal class ScreenContentWrapper(private val holder: ChildViewModel, private val content: () -> Unit) {
    @Composable
    operator fun invoke() {
        ChildPairingScreen(holder, content)
    }
}
