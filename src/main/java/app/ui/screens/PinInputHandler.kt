/*
 * Handles a submitted PIN in one of two modes. Mode 0 checks the PIN locally and launches an
 * emergency unlock in the view model's scope; any other mode passes the PIN to unpairing along
 * with the loading state.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.child.viewmodel.ChildViewModel
import app.child.viewmodel.Error
import kotlinx.coroutines.launch

class PinInputHandler(
    private val viewModel: ChildViewModel,
    private val loadingState: MutableState<Boolean>,
    private val mode: Int,
) : (String) -> Unit {

    override fun invoke(pin: String) {
        when (mode) {
            0 -> {
                val childId = viewModel.storage.getChildId()
                // Four or more digits pass, so "123" or "12a4" sets the error state; with no
                // stored child id, no error is shown.
                if (childId != null && pin.length >= 4 && pin.all { it.isDigit() }) {
                    viewModel.viewModelScope.launch {
                        viewModel.emergencyUnlockChild(childId, pin)
                    }
                } else if (childId != null) {
                    viewModel.mutableUiState.value = Error("Mã PIN phải gồm các chữ số (4-6 số).")
                }
                loadingState.value = false
            }
            else -> viewModel.unpairWithParentPin(pin, ContentState(0, loadingState))
        }
    }
}
