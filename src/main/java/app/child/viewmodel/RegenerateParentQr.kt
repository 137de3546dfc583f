package app.child.viewmodel


class RegenerateParentQr(
    private val viewModel: ParentControlViewModel,
    private val familyId: String,
    private val onSuccess: () -> Unit
) {
    suspend fun run() {
        // Loading stays in place until the call ends in ActionSuccess or Error.
        viewModel.familyState.value = UiState.Loading
        viewModel.repository.rotateParentQr(familyId, viewModel.repository.session.getInstallId())
        .onSuccess { response ->
            viewModel.pairingState.value = response
            viewModel.isPrimaryDeviceState.value = true
            viewModel.familyState.value = ActionSuccess("Đã tạo mã QR mới thành công!")
            // The family list reloads after the success state is set. onSuccess runs last, and
            // only on success.
            viewModel.loadFamilyMembers(familyId)
            onSuccess()
        }.onFailure { error ->
            viewModel.familyState.value = Error(error.message ?: "Không thể đổi mã QR.")
        }
    }
}
