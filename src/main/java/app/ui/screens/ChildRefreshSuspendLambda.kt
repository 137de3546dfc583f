/*
 * Acts as a suspend block that launches a report load for one child profile.
 */
package app.ui.screens

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import vn.ixvavo.app.data.model.ChildProfile
import app.child.viewmodel.ParentControlViewModel
import app.child.viewmodel.LoadChildReport

internal class ChildRefreshSuspendLambda(
    private val viewModel: ParentControlViewModel,
    private val profile: ChildProfile
    ) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val childId = profile.id
        // Because the load runs in viewModelScope, it is cancelled when the view model is cleared;
        // profile.id is read only when the block runs.
        viewModel.viewModelScope.launch(block = LoadChildReport(viewModel, childId, null))
    }
}
