package app.child.viewmodel

import app.child.viewmodel.ButtonClickHandler

internal class RemoveDeviceCoroutine(
    private val owner: ParentControlViewModel,
    private val deviceToken: String,
    private val onSuccess: ButtonClickHandler,
) {
    suspend fun invoke() {
        owner.familyState.value = FamilyUiState.LoadingState
        owner.repository.revokeDevice(deviceToken)
            .onSuccess { msg ->
                owner.familyState.value = FamilyUiState.SuccessState("Đã gỡ thiết bị thành công!")
                ParentControlViewModel.refreshFamilyId(owner)
                // The callback runs only on success, after the family refresh is requested. A
                // failure never calls it.
                onSuccess.invoke()
            }
            .onFailure { err ->
                owner.familyState.value =
                    FamilyUiState.ErrorState(err.message ?: "Lỗi khi gỡ thiết bị.")
            }
    }
}
