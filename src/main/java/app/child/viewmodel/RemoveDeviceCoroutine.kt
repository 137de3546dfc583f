/*
 * Revokes a device for the parent view: it shows loading first, then either a fixed success text
 * or the error's message in familyState.
 */
package app.child.viewmodel

internal class RemoveDeviceCoroutine(
    private val owner: ParentControlViewModel,
    private val deviceId: String,
    private val onSuccess: () -> Unit,
) {
    suspend fun invoke() {
        owner.familyState.value = UiState.Loading
        owner.repository.revokeDevice(deviceId)
            .onSuccess { msg ->
                owner.familyState.value = ActionSuccess("Đã gỡ thiết bị thành công!")
                // The dashboard reload starts before onSuccess runs, and neither runs on failure.
                owner.reloadDashboard()
                onSuccess.invoke()
            }
            .onFailure { err ->
                owner.familyState.value =
                    Error(err.message ?: "Lỗi khi gỡ thiết bị.")
            }
    }
}
