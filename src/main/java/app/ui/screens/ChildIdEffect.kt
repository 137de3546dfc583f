/*
 * Starts loading the policy and apps for the child id held in Compose state, on the view model's
 * scope, each time run is called.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.child.viewmodel.LoadPolicyAndAppsAction
import app.child.viewmodel.ParentControlViewModel
import kotlinx.coroutines.launch

class ChildIdEffect(
    private val viewModel: ParentControlViewModel,
    private val childIdState: MutableState<String>
) {
    fun run() {
        // A blank or whitespace-only id launches nothing.
        if (!childIdState.value.isBlank()) {
            val id = childIdState.value
            viewModel.viewModelScope.launch {
                LoadPolicyAndAppsAction(viewModel, id)()
            }
        }
    }
}
