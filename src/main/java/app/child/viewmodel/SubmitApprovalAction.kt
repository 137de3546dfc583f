/*
 * Submits a decision on an approval, with an optional number of minutes, shows the result in
 * familyState, and reloads the dashboard on success.
 */
package app.child.viewmodel

class SubmitApprovalAction(
    private val viewModel: ParentControlViewModel,
    private val approvalId: String,
    private val decision: String,
    private val minutes: Int?,
) {
    suspend operator fun invoke() {
        viewModel.familyState.value = UiState.Loading
        // Any status other than APPROVED shows the rejection text; a failure without a message
        // uses a fixed fallback.
        viewModel.repository.decideApproval(approvalId, decision, minutes).fold(
            onSuccess = { response ->
                viewModel.familyState.value = ActionSuccess(
                    if (response.status == "APPROVED") "Đã duyệt thưởng thành công!"
                    else "Đã từ chối yêu cầu.",
                )
                viewModel.reloadDashboard()
            },
            onFailure = { error ->
                viewModel.familyState.value = Error(
                    error.message ?: "Xử lý duyệt thất bại.",
                )
            },
        )
    }
}
