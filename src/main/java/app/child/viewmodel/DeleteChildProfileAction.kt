package app.child.viewmodel

class DeleteChildProfileAction(
    private val viewModel: ParentControlViewModel,
    private val childId: String,
    private val familyId: String,
) {
    suspend operator fun invoke() {
        viewModel.familyState.value = UiState.Loading
        // The success message comes from the repository. Members are reloaded for familyId only
        // after a successful delete.
        viewModel.repository.deleteChild(childId).fold(
            onSuccess = { message ->
                viewModel.familyState.value = ActionSuccess(message)
                viewModel.loadFamilyMembers(familyId)
            },
            onFailure = { error ->
                viewModel.familyState.value = Error(
                    error.message ?: "Xóa hồ sơ bé thất bại.",
                )
            },
        )
    }
}
