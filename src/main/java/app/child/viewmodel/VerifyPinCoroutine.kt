package app.child.viewmodel

/**
 * Verifies the parent PIN and tracks the number of failed attempts.
 * Five failed attempts clear the session.
 */
suspend fun ParentControlViewModel.verifyPinCoroutine(
    childId: String,
    pin: String,
    onResult: (Boolean, String?) -> Unit
) {
        repository.verifyParentPin(childId, pin, null)
            // A PIN the server answers as not valid counts as a failed try.
            .mapCatching { if (!it.valid) throw IllegalStateException(it.message) else it }
            .onSuccess { _ ->
                parentLockActiveState.value = false
                failedPinTriesState.value = 0
                onResult(true, null)
            }
            .onFailure { _ ->
                val current = failedPinTriesState.value
                val newCount = current + 1
                // failedPinTriesState holds the failed-attempt count, and a successful check
                // resets it to 0.
                failedPinTriesState.value = newCount
                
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
