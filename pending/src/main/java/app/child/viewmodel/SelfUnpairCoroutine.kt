package app.child.viewmodel

import vn.ixvavo.app.receiver.IxvaVoDeviceAdminReceiver

/**
 * Unpairs this device with the parent PIN; on success stops the jobs, drops device admin
 * and clears the stored session. [onDone] receives the outcome.
 */
suspend fun app.child.viewmodel.ChildViewModel.selfUnpairCoroutine(deviceId: String, pin: String, onDone: (Boolean) -> Unit) {
    mutableUiState.value = ChildUiState.Idle
    repository.selfUnpair(deviceId, pin)
        .onSuccess {
            // Jobs stop before the stored session is cleared.
            syncJob?.cancel()
            pendingJob?.cancel()
            // A failure to drop device admin is ignored so unpairing still completes.
            try { IxvaVoDeviceAdminReceiver.removeAdmin(getApplication()) } catch (_: Throwable) { }
            storage.clearSession()
            // This is overwritten at once by Unpaired.
            mutableUiState.value = ChildUiState.ActionSuccess("Đã gỡ liên kết thiết bị thành công.")
            mutableUiState.value = ChildUiState.Unpaired
            onDone(true)
        }
        .onFailure {
            mutableUiState.value = ChildUiState.Error(it.message ?: "Mã PIN phụ huynh không đúng.")
            onDone(false)
        }
}
