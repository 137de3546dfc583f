/*
 * Picks which parent-side screen or dialog to show from an integer type and passes the same view
 * model and callback to it.
 */
package app.ui.screens

import androidx.compose.runtime.Composable
import app.child.viewmodel.ParentControlViewModel

class ScreenWrapperLambda(
    val viewModel: ParentControlViewModel,
    val content: () -> Unit,
    val type: Int,
) {
    @Composable
    operator fun invoke() {
        when (type) {
            0 -> ParentAuthContainer(viewModel, content)
            1 -> ParentLoginScreen(viewModel, content)
            2 -> ParentRegisterScreen(viewModel, content)
            3 -> showChangeParentPinDialog(viewModel, content)
            else -> NotificationCenterDialog(viewModel, content)
        }
    }
}
