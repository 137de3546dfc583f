package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import app.child.viewmodel.ParentControlViewModel
import app.ui.theme.AppColors
import kotlinx.coroutines.launch

private const val MAX_PIN_TRIES = 5

/**
 * The parent PIN asked before a child's rules are saved; [pinCheck] holds the view model that
 * checks it and the child's id. A tap opens the PIN dialog; with it open, the typed PIN (at least 4
 * digits) is checked by the backend while [validating], and the right one closes the dialog and
 * runs [onSave]. A wrong one counts in [attemptCount]; the fifth [locked]s the step until the rules
 * dialog is opened again.
 */
fun onValidatePin(
    pinCheck: List<Any>,
    onSave: () -> Unit,
    showPinDialog: MutableState<Boolean>,
    pinText: MutableState<String>,
    pinError: MutableState<String?>,
    validating: MutableState<Boolean>,
    attemptCount: MutableState<Long>,
    locked: MutableState<Boolean>,
) {
    when {
        locked.value -> {
            showPinDialog.value = true
            pinError.value = "Đã nhập sai PIN $MAX_PIN_TRIES lần. Hãy mở lại cấu hình để thử lại."
        }
        !showPinDialog.value -> {
            pinText.value = ""
            pinError.value = null
            showPinDialog.value = true
        }
        pinText.value.length < 4 -> pinError.value = "Vui lòng nhập đầy đủ mã PIN."
        else -> {
            val vm = pinCheck[0] as ParentControlViewModel
            val childId = pinCheck[1] as String
            validating.value = true
            pinError.value = null
            vm.viewModelScope.launch {
                vm.repository.verifyParentPin(childId, pinText.value, null)
                    .onSuccess { answer ->
                        if (answer.valid) {
                            attemptCount.value = 0
                            showPinDialog.value = false
                            onSave()
                        } else {
                            attemptCount.value++
                            locked.value = attemptCount.value >= MAX_PIN_TRIES
                            pinError.value = if (locked.value) "Đã nhập sai PIN $MAX_PIN_TRIES lần. Hãy mở lại cấu hình để thử lại."
                            else "Mã PIN không đúng. Bạn còn ${MAX_PIN_TRIES - attemptCount.value} lần thử."
                        }
                    }
                    .onFailure { pinError.value = it.message ?: "Lỗi xác thực mã PIN." }
                validating.value = false
            }
        }
    }
}

/** The PIN step of the rules' save: the parent's PIN, its error, and "Lưu" ([onConfirm]: check, then save). */
@Composable
internal fun ChildSettingsPinDialog(
    pinText: MutableState<String>,
    pinError: MutableState<String?>,
    validating: Boolean,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Xác nhận mã PIN phụ huynh", fontWeight = FontWeight.Bold) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                OutlinedTextField(
                    value = pinText.value,
                    onValueChange = { pinText.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = PinFieldLabel,
                    isError = pinError.value != null,
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                    singleLine = true,
                )
                pinError.value?.let { Text(it, color = AppColors.ErrorText, fontSize = 12.sp) }
            }
        },
        confirmButton = { ChildSettingsDialogButton(onConfirm, validating)() },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Hủy") } },
    )
}
