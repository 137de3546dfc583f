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

/**
 * The kind selects the action, and the argument must match it: kinds 0, 1 and the default take a
 * String, kind 2 a Boolean; a mismatch throws ClassCastException.
 */
class ChildActionHandler(
    val viewModel: ParentControlViewModel,
    val selectedChild: MutableState<Any?>,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(o: Any?) {
        val e = viewModel
        val f = selectedChild
        when (kind) {
            0 -> {
                val s = o as String
                val g = StateResetLambda(2, f)
                val e1 = viewModel
                val s1 = e1.familyId
                // Without a family id nothing happens, not even an error message.
                if (s1 != null) {
                    // Non-blank and at least 4 characters: "12" or four spaces set the error event
                    // instead of launching.
                    if (!s.isBlank() && s.length >= 4) {
                        e1.viewModelScope.launch(block = SetPrimaryDevice(e1, s1, s, g))
                    } else {
                        val event = Error("Vui lòng nhập mã PIN hợp lệ (ít nhất 4 số).")
                        e1.familyState.value = event
                    }
                }
                return Unit
            }
            1 -> {
                val s = o as String
                // Kinds 1 and 2 require the selection to be a ChildProfile; null or another type
                // throws here.
                val value = f.value as ChildProfile
                val id = value.id
                e.viewModelScope.launch(block = LoadChildJourney(e, id, s))
                return Unit
            }
            2 -> {
                val booleanValue = o as Boolean
                val value = f.value as ChildProfile
                val id = value.id
                e.viewModelScope.launch(block = ToggleLocationTracking(e, id, booleanValue))
                return Unit
            }
            else -> {
                val s = o as String
                // The default kind needs a PairingRequestItem selected and always sends "APPROVE"
                // together with the entered string.
                val value = f.value as PairingRequestItem
                val id = value.id
                val g = StateResetLambda(20, f)
                val e1 = viewModel
                e1.viewModelScope.launch(block = PairDeviceAction(e1, id, "APPROVE", s, g))
                return Unit
            }
        }
    }
}
