package app.child.viewmodel

class SubmitApprovalAction(
    private val viewModel: ParentControlViewModel,
    private val childId: String,
    private val note: String?,
    private val pairingId: Int?,
) {
    suspend operator fun invoke() {
        // Loading is shown before the request and is always replaced by success or error.
        viewModel.familyState.value = FamilyActionState.Loading
        // Any status other than "APPROVED" is reported as a rejection. The family id is refreshed
        // only on success.
        viewModel.repository.decideApproval(childId, note, pairingId).fold(
            onSuccess = { response ->
                viewModel.familyState.value = FamilyActionState.ActionSuccess(
                    if (response.status == "APPROVED") "Đã duyệt thưởng thành công!"
                    else "Đã từ chối yêu cầu.",
                )
                viewModel.refreshFamilyId()
            },
            onFailure = { error ->
                viewModel.familyState.value = FamilyActionState.ErrorEvent(
                    error.message ?: "Xử lý duyệt thất bại.",
                )
            },
        )
    }
}
