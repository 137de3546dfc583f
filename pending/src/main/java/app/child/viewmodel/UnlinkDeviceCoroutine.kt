package app.child.viewmodel

internal class UnlinkDeviceCoroutine(
    private val owner: ParentControlViewModel,
    private val deviceToken: String,
) {
    suspend fun invoke() {
        // The family is refreshed only after the revoke succeeds. On failure the error message
        // stays and no refresh happens.
        owner.familyState.value = FamilyUiState.LoadingState

        owner.repository.revokeDevice(deviceToken)
            .onSuccess { msg ->
                owner.familyState.value = FamilyUiState.SuccessState(msg)
                ParentControlViewModel.refreshFamilyId(owner)
            }
            .onFailure { err ->
                owner.familyState.value =
                    FamilyUiState.ErrorState(err.message ?: "Không thể hủy liên kết thiết bị.")
            }
    }
}
