/*
 * Runs one confirmation action against the view model, chosen by kind and applied to the item held
 * in state. Kinds 2, 3 and 4 pass callbacks built from the same state to the view model, while
 * kind 1 clears state itself.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import app.child.viewmodel.ParentControlViewModel
import vn.ixvavo.app.data.model.ChildProfile
import vn.ixvavo.app.data.model.DeviceItem
import vn.ixvavo.app.data.model.PairingRequestItem

// kind selects which confirmation action this callback runs; state holds the item being confirmed.
class ChildDeviceActions(val viewModel: ParentControlViewModel, val state: MutableState<Any?>, val kind: Int) : Function0<Unit> {
    override fun invoke() {
        // Kinds 1 to 4 expect state.value to hold a non-null item of the type that their branch
        // casts to.
        when (this.kind) {
            0 -> {
                val onDone = StateResetLambda(0, state)
                // When familyId is null, nothing is regenerated and onDone is never handed to the
                // view model.
                viewModel.familyId?.let { viewModel.regenerateParentQr(it, onDone) }
                return
            }
            1 -> {
                val childId = (state.value as ChildProfile?)!!.id
                viewModel.familyId?.let { viewModel.deleteChildProfile(childId, it) }
                // State is cleared right after the delete is requested, even when a null familyId
                // skipped the delete.
                state.value = null
                return
            }
            2 -> {
                viewModel.loadChild((state.value as ChildProfile?)!!.id)
                return
            }
            3 -> {
                viewModel.removeDevice((state.value as DeviceItem?)!!.id, StateResetLambda(14, state))
                return
            }
            else -> {
                // Any kind other than 0 to 3 lands here and rejects the pairing request with a
                // null third argument.
                viewModel.decidePairingRequest((state.value as PairingRequestItem?)!!.id, "REJECT", null as String?, StateResetLambda(21, state))
                return
            }
        }
    }
}
