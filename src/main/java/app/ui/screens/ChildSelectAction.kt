/*
 * Handles a tap on a child profile by making that profile the selected one and asking the view
 * model to load its data. The kind value chooses between two loading paths.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.child.viewmodel.LoadChildJourney
import app.child.viewmodel.ParentControlViewModel
import kotlinx.coroutines.launch
import vn.ixvavo.app.data.model.ChildProfile

class ChildSelectAction(
    private val profile: ChildProfile,
    private val viewModel: ParentControlViewModel,
    private val selectedChild: MutableState<ChildProfile?>,
    private val kind: Int
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            // Kind 0 clears the earlier location and journey results and errors first, so the
            // previous child's data is gone before the new loads start. It then starts the journey
            // load in the view model's scope with both optional arguments null.
            0 -> {
                selectedChild.value = profile
                viewModel.childLocationState.value = null
                viewModel.locationErrorState.value = null
                viewModel.journeyState.value = null
                viewModel.journeyErrorState.value = null
                viewModel.loadChild(profile.id)
                val id = profile.id
                viewModel.viewModelScope.launch(block = LoadChildJourney(viewModel, id, null, null))
            }

            else -> {
                selectedChild.value = profile
                viewModel.loadChildDetails(profile.id)
            }
        }
    }

}
