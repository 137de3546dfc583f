package app.child.viewmodel

import app.data.model.ParentQrResponse
import app.ui.screens.StateResetLambda

class SetPrimaryDevice(
    private val viewModel: FamilyManagementViewModel,
    private val parentUserId: String,
    private val clientDeviceId: String,
    private val onSuccess: StateResetLambda
) {
    suspend fun run() {
        // Loading stays until the call ends in ActionSuccess or ErrorState.
        viewModel.familyState.value = FamilyManagementState.Loading
        viewModel.repository.setupPrimaryDevice(parentUserId, clientDeviceId, viewModel.repository.session.getInstallId())
        .onSuccess { response ->
            viewModel.successState.value = true
            // Rewrapped as ParentQrResponse, the same type RegenerateParentQr stores, with success
            // forced to true.
            viewModel.pairingState.value = ParentQrResponse(
                qrUrl = response.qrUrl,
                qrToken = response.qrToken,
                success = true,
                primaryParentDeviceId = response.primaryParentDeviceId,
                message = response.message
            )
            viewModel.familyState.value = FamilyManagementState.ActionSuccess("Đã đặt thiết bị này làm máy cha chính thành công!")
            viewModel.loadFamilyMembers(parentUserId)
            // Runs only on success, after the family reload has been requested.
            onSuccess()
        }.onFailure { error ->
            viewModel.familyState.value = FamilyManagementState.ErrorState(error.message ?: "Mã PIN không đúng hoặc thao tác thất bại.")
        }
    }
}
