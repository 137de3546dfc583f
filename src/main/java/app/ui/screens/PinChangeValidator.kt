/*
 * Validates a PIN-change form held in Compose MutableState values and, if the checks pass, asks
 * the view model to change the PIN. Each call runs the checks in order and stops at the first
 * failure, writing its message to errorState. Once the first three form checks pass, savingState
 * is set true. Both the success and error callbacks reset it to false, so a caller can show
 * progress while a request is running.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.child.viewmodel.ParentControlViewModel
import kotlinx.coroutines.launch

class PinChangeValidator(
    private val pinRepository: ParentControlViewModel,
    private val newPinState: MutableState<String>,
    private val errorState: MutableState<String?>,
    private val confirmPinState: MutableState<String>,
    private val parentPasswordState: MutableState<String>,
    private val savingState: MutableState<Boolean>,
    private val onSuccess: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // Only length is checked here. Digits are checked later after trimming, so "12a4" passes
        // this check but fails the digit check.
        if (newPinState.value.length !in 4..6) { errorState.value = "Mã PIN phải gồm 4 đến 6 chữ số."; return }
        if (newPinState.value != confirmPinState.value) { errorState.value = "Hai lần nhập mã PIN chưa khớp nhau."; return }
        if (parentPasswordState.value.isBlank()) { errorState.value = "Vui lòng nhập mật khẩu tài khoản phụ huynh."; return }
        savingState.value = true
        errorState.value = null
        // The values are captured before launching, so the request uses what was entered at click
        // time even if the states change while saving.
        val newPin = newPinState.value
        val password = parentPasswordState.value
        val onChanged: () -> Unit = {
            savingState.value = false
            onSuccess()
        }
        val onError: (String) -> Unit = { message ->
            savingState.value = false
            errorState.value = message
        }
        val familyId = pinRepository.familyId
        // savingState is already true here, so this failure goes through onError to reset it.
        if (familyId.isNullOrBlank()) { onError("Vui lòng đăng nhập lại để đổi mã PIN."); return }
        // Trimming lets " 1234", which is five characters, pass the first length check and be sent
        // as "1234".
        val trimmedPin = newPin.trim()
        if (!(trimmedPin.length in 4..6 && trimmedPin.all(Char::isDigit))) { onError("Mã PIN phải gồm 4 đến 6 chữ số."); return }
        if (password.isBlank()) { onError("Vui lòng nhập mật khẩu tài khoản phụ huynh."); return }
        // The coroutine runs on the view model's scope, so it outlives the composable. Its result
        // only reaches the states through the callbacks.
        pinRepository.viewModelScope.launch {
            pinRepository.changePin(familyId, trimmedPin, password)
                .onSuccess { onChanged() }
                .onFailure { onError(it.message ?: "Không thể đổi mã PIN.") }
        }
    }
}

/** The validator as the PIN dialog's button builds it, from its untyped form states. */
fun PinChangeValidator(
    vm: ParentControlViewModel,
    newPin: MutableState<Any?>,
    error: MutableState<Any?>,
    confirmPin: MutableState<Any?>,
    password: MutableState<Any?>,
    saving: MutableState<Any?>,
    onSuccess: () -> Unit,
) = PinChangeValidator(vm, newPin.retyped<String>(), error.retyped<String?>(), confirmPin.retyped<String>(), password.retyped<String>(), saving.retyped<Boolean>(), onSuccess)
