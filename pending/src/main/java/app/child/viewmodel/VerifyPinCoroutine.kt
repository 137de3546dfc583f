package app.child.viewmodel

/**
 * Verifies the parent PIN and tracks the number of failed attempts.
 * Five failed attempts clear the session.
 */
suspend fun ParentControlViewModel.verifyPinCoroutine(
    familyId: String,
    pin: String,
    onResult: (Boolean, String?) -> Unit
) {
        repository.verifyParentPin(familyId, pin, null)
            .onSuccess { _ ->
                _parentLockActiveState.value = false
                _selectedIndexState.value = 0
                onResult(true, null)
            }
            .onFailure { _ ->
                val current = _selectedIndexState.value
                val newCount = current + 1
                // _selectedIndexState holds the failed-attempt count here, and a successful check
                // resets it to 0.
                _selectedIndexState.value = newCount
                
                // For example, the fourth failure gives newCount 4 and reports 1 attempt left. The
                // fifth failure clears the session.
                if (newCount >= 5) {
                    // Too many failed attempts: sign out.
                    clearSession()
                    onResult(false, "Đã nhập sai PIN 5 lần. Ứng dụng tự động đăng xuất để bảo mật.")
                } else {
                    onResult(false, "Mã PIN không đúng. Bạn còn ${5 - newCount} lần thử.")
                }
            }
}
