/*
 * Revokes a device for the parent view, showing the server's success message and reloading the
 * dashboard, or the error's message on failure.
 */
package app.child.viewmodel

internal class UnlinkDeviceCoroutine(
    private val owner: ParentControlViewModel,
    private val deviceId: String,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /**
     * Lets the instance serve as a suspend block taking a scope, which is ignored.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = invoke()

    suspend fun invoke() {
        owner.familyState.value = UiState.Loading

        owner.repository.revokeDevice(deviceId)
            .onSuccess { msg ->
                owner.familyState.value = ActionSuccess(msg)
                owner.reloadDashboard()
            }
            .onFailure { err ->
                owner.familyState.value =
                    Error(err.message ?: "Không thể hủy liên kết thiết bị.")
            }
    }
}
