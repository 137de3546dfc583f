/*
 * Wraps a device choice as a no-argument callback that marks the device as selected and then loads
 * that device's child sessions.
 */
package app.ui.screens

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.child.viewmodel.loadChildSessions

private class DeviceSelectAction(
    private val device: vn.ixvavo.app.data.model.DeviceItem,
    private val viewModel: app.child.viewmodel.ParentControlViewModel?,
    private val selectedDevice: androidx.compose.runtime.MutableState<vn.ixvavo.app.data.model.DeviceItem?>,
    private val branch: Int
) : () -> Unit {
    override fun invoke() {
        when (branch) {
            0 -> {
                selectedDevice.value = device
                // The load runs in the view model's own scope and is keyed by device.id. With a
                // null viewModel, only the selection state changes.
                viewModel?.viewModelScope?.launch { viewModel.loadChildSessions(device.id) }
            }
            else -> {
                selectedDevice.value = device
                viewModel?.viewModelScope?.launch { viewModel.loadChildSessions(device.id) }
            }
        }
    }
}
