package app.child.viewmodel

import vn.ixvavo.app.receiver.IxvaVoDeviceAdminReceiver

/**
 * Unpairs this device with the parent PIN; on success stops the jobs, drops device admin
 * and clears the stored session. [onDone] receives the outcome.
 */
suspend fun app.child.viewmodel.ChildViewModel.selfUnpairCoroutine(deviceId: String, pin: String, onDone: (Boolean) -> Unit) {
    mutableUiState.value = UiState.Idle
    repository.selfUnpair(deviceId, pin)
        .onSuccess {
            // Jobs stop before the stored session is cleared.
            syncJob?.cancel()
            pendingJob?.cancel()
            // A failure to drop device admin is ignored so unpairing still completes.
            try { IxvaVoDeviceAdminReceiver.removeAdmin(getApplication()) } catch (_: Throwable) { }
            storage.clearSession()
            // A phone that leaves its family pairs afresh: no rescan is asked.
            needsRescanFlow.value = false
            // This is overwritten at once by Unpaired.
            mutableUiState.value = ActionSuccess("Đã gỡ liên kết thiết bị thành công.")
            mutableUiState.value = UiState.Unpaired
            onDone(true)
        }
        .onFailure {
            mutableUiState.value = Error(it.message ?: "Mã PIN phụ huynh không đúng.")
            onDone(false)
        }
}
