package app.child.viewmodel

suspend fun ParentControlViewModel.pairParentQr(childId: String) {
    val installId = repository.session.getInstallId()
    val result = repository.createParentQr(childId, installId)
    
    result.onSuccess { response ->
        _pairingState.value = response
        _successState.value = response.isPrimary
        quizState.value = response.primaryParentDeviceId
    }.onFailure { error ->
        // 409: đặt lại trạng thái thiết bị chính và xóa cấu hình QR
        if (error is ApiException && error.code == 409) {
            _successState.value = false
            _pairingState.value = null
        }
    }
}
