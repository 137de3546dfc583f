package app.child.viewmodel

import app.ui.screens.StateResetLambda

class RegenerateParentQr(
    private val viewModel: FamilyManagementViewModel,
    private val parentUserId: String,
    private val onSuccess: StateResetLambda
) {
    suspend fun run() {
        // Loading stays in place until the call ends in ActionSuccess or ErrorState.
        viewModel.familyState.value = FamilyManagementState.Loading
        viewModel.repository.rotateParentQr(parentUserId, viewModel.repository.session.getInstallId())
        .onSuccess { response ->
            viewModel.pairingState.value = response
            viewModel.successState.value = true
            viewModel.familyState.value = FamilyManagementState.ActionSuccess("Đã tạo mã QR mới thành công!")
            // The family list reloads after the success state is set. onSuccess runs last, and
            // only on success.
            viewModel.loadFamilyMembers(parentUserId)
            onSuccess()
        }.onFailure { error ->
            viewModel.familyState.value = FamilyManagementState.ErrorState(error.message ?: "Không thể đổi mã QR.")
        }
    }
}
