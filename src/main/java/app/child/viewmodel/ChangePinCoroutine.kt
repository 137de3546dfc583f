package app.child.viewmodel

import api.ApiException

/**
 * Submits a parent PIN change to the repository.
 * Maps known error codes to user-facing messages and reports the outcome through the callbacks.
 */
    suspend fun ParentControlViewModel.changePin(
    familyId: String,
    newPin: String,
    password: String,
    onSuccess: (String) -> Unit,
    onError: (String) -> Unit
) {
        repository.changeParentPin(familyId, newPin, password)
            .onSuccess { message ->
                familyState.value = ActionSuccess(message)
                onSuccess(message)
            }
            .onFailure { e ->
                val errCode = (e as? ApiException)?.errorCode
                // Only an ApiException carries an error code, so any other failure takes the else
                // branch. INVALID_PASSWORD always shows the fixed text and ignores the exception
                // message.
                val userMsg = when (errCode) {
                    "INVALID_PASSWORD" -> "Mật khẩu tài khoản phụ huynh không đúng."
                    "INVALID_PIN_FORMAT" -> e.message ?: "Mã PIN không hợp lệ."
                    else -> e.message ?: "Không đổi được mã PIN. Vui lòng thử lại."
                }
                // A failure leaves _familyState unchanged. Only a success publishes ActionSuccess.
                onError(userMsg)
            }
}
