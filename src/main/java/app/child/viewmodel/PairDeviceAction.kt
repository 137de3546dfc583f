/*
 * Sends a decision on a device pairing request and reports the outcome through familyState, which
 * goes from Loading to either ActionSuccess or Error.
 */
package app.child.viewmodel

import api.ApiException

class PairDeviceAction(
    private val viewModel: ParentControlViewModel,
    private val requestId: String,
    private val decision: String,
    private val childId: String?,
    private val onDone: () -> Unit,
) {
    /**
     * The success text depends only on whether the response status is exactly APPROVED; any other
     * status reads as a rejection.
     */
    suspend operator fun invoke() {
        viewModel.familyState.value = UiState.Loading
        // On success the request is dropped from the list, the family id is refreshed, and then
        // onDone runs. On failure the list stays unchanged.
        viewModel.repository.decidePairingRequest(requestId, decision, childId).fold(
            onSuccess = { response ->
                viewModel.familyState.value = ActionSuccess(
                    if (response.status == "APPROVED") "Đã đồng ý ghép nối thiết bị!"
                    else "Đã từ chối yêu cầu ghép nối.",
                )
                // Remove the request from the list
                viewModel.requestsState.value =
                    viewModel.requestsState.value.filter { it.id != requestId }
                viewModel.reloadDashboard()
                onDone()
            },
            onFailure = { error ->
                val message = when {
                    // For a device-limit ApiException, the message is prefixed with that code and
                    // uses the server message, unless that message is null or blank, in which case
                    // a fixed explanation follows the prefix instead. For example, an empty server
                    // message yields the prefix plus the fixed text.
                    error is ApiException && error.errorCode == "CHILD_DEVICE_LIMIT_REACHED" ->
                        "CHILD_DEVICE_LIMIT_REACHED: ${
                            error.message?.takeIf(String::isNotBlank)
                                ?: "Gia đình đã đủ số máy con cho phép. Gỡ một máy cũ hoặc nâng cấp gói VIP rồi thử lại."
                        }"
                    else -> error.message ?: "Xử lý duyệt ghép nối thất bại."
                }
                viewModel.familyState.value =
                    Error(message)
            },
        )
    }
}
