/*
 * Turns one UI callback into a ParentControlViewModel operation chosen by kind, launching each one
 * as a coroutine in the view model's scope. The argument is a Boolean for kind 2 and a String for
 * every other kind. Every kind except 0 reads selectedChild: a ChildProfile for kinds 1 and 2, and
 * a PairingRequestItem otherwise. That state must hold the matching type before the callback
 * fires, or the cast throws.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.child.viewmodel.Error
import app.child.viewmodel.LoadChildJourney
import app.child.viewmodel.PairDeviceAction
import app.child.viewmodel.ParentControlViewModel
import app.child.viewmodel.SetPrimaryDevice
import app.child.viewmodel.ToggleLocationTracking
import kotlinx.coroutines.launch
import vn.ixvavo.app.data.model.ChildProfile
import vn.ixvavo.app.data.model.PairingRequestItem

class ChildActionHandler(
    val viewModel: ParentControlViewModel,
    val selectedChild: MutableState<Any?>,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        val vm = viewModel
        val selection = selectedChild
        when (kind) {
            0 -> {
                val s = arg as String
                val onDone = StateResetLambda(2, selection)
                val model = viewModel
                val familyId = model.familyId
                // With no family id set, kind 0 does nothing at all, and it shows no error either.
                if (familyId != null) {
                    // "1234" passes and launches. "12" posts an Error to familyState instead. Four
                    // spaces also fail, because isBlank rejects them before the length is checked.
                    if (!s.isBlank() && s.length >= 4) {
                        model.viewModelScope.launch(block = SetPrimaryDevice(model, familyId, s, onDone))
                    } else {
                        val event = Error("Vui lòng nhập mã PIN hợp lệ (ít nhất 4 số).")
                        model.familyState.value = event
                    }
                }
                return Unit
            }
            1 -> {
                val s = arg as String
                val value = selection.value as ChildProfile
                val id = value.id
                vm.viewModelScope.launch(block = LoadChildJourney(vm, id, s))
                return Unit
            }
            2 -> {
                val booleanValue = arg as Boolean
                val value = selection.value as ChildProfile
                val id = value.id
                vm.viewModelScope.launch(block = ToggleLocationTracking(vm, id, booleanValue))
                return Unit
            }
            else -> {
                // Any kind other than 0, 1 and 2 approves the selected pairing request, passing
                // the typed string and a reset callback built on the same selection state.
                val s = arg as String
                val value = selection.value as PairingRequestItem
                val id = value.id
                val onDone = StateResetLambda(20, selection)
                val model = viewModel
                model.viewModelScope.launch(block = PairDeviceAction(model, id, "APPROVE", s, onDone))
                return Unit
            }
        }
    }
}
