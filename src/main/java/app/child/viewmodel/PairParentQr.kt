/*
 * Requests a parent QR for the family using this install's id, and on success stores the pairing
 * response and primary-device details.
 */
package app.child.viewmodel

import api.ApiException

suspend fun ParentControlViewModel.pairParentQr(familyId: String) {
    val installId = repository.session.getInstallId()
    val result = repository.createParentQr(familyId, installId)
    
    result.onSuccess { response ->
        pairingState.value = response
        isPrimaryDeviceState.value = response.isPrimary
        primaryParentDeviceId.value = response.primaryParentDeviceId
    }.onFailure { error ->
        // 409: đặt lại trạng thái thiết bị chính và xóa cấu hình QR
        if (error is ApiException && error.code == 409) {
            // Only 409 is handled, so other failures keep earlier state, and primaryParentDeviceId
            // is not cleared here.
            isPrimaryDeviceState.value = false
            pairingState.value = null
        }
    }
}
