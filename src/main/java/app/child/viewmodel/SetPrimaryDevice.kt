package app.child.viewmodel

import vn.ixvavo.app.data.model.ParentQrResponse

class SetPrimaryDevice(
    private val viewModel: ParentControlViewModel,
    private val familyId: String,
    private val pin: String,
    private val onSuccess: () -> Unit
) {
    suspend fun run() {
        // Loading stays until the call ends in ActionSuccess or Error.
        viewModel.familyState.value = UiState.Loading
        viewModel.repository.setupPrimaryDevice(familyId, pin, viewModel.repository.session.getInstallId())
        .onSuccess { response ->
            viewModel.isPrimaryDeviceState.value = true
            // Rewrapped as ParentQrResponse, the same type RegenerateParentQr stores, with success
            // forced to true.
            viewModel.pairingState.value = ParentQrResponse(
                qrUrl = response.qrUrl,
                qrToken = response.qrToken,
                success = true,
                primaryParentDeviceId = response.primaryParentDeviceId,
                message = response.message
            )
            viewModel.familyState.value = ActionSuccess("Đã đặt thiết bị này làm máy cha chính thành công!")
            viewModel.loadFamilyMembers(familyId)
            // Runs only on success, after the family reload has been requested.
            onSuccess()
        }.onFailure { error ->
            viewModel.familyState.value = Error(error.message ?: "Mã PIN không đúng hoặc thao tác thất bại.")
        }
    }
}
