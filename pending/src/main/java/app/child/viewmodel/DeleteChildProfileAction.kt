package app.child.viewmodel

class DeleteChildProfileAction(
    private val viewModel: ParentControlViewModel,
    private val childId: String,
    private val deviceId: String,
) {
    suspend operator fun invoke() {
        viewModel.familyState.value = FamilyActionState.Loading
        // The success message comes from the repository. Members are reloaded for deviceId only
        // after a successful delete.
        viewModel.repository.deleteChild(childId).fold(
            onSuccess = { message ->
                viewModel.familyState.value = FamilyActionState.ActionSuccess(message)
                viewModel.loadFamilyMembers(deviceId)
            },
            onFailure = { error ->
                viewModel.familyState.value = FamilyActionState.ErrorEvent(
                    error.message ?: "Xóa hồ sơ bé thất bại.",
                )
            },
        )
    }
}
