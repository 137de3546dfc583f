/*
 * Collects a parent PIN in a dialog and hands it to VerifyPinAction, launched on the child view
 * model's scope. Three remembered states are shared: the typed PIN and the error message, which
 * the content composable shows, and a loading flag that disables the confirm button and is passed
 * into both callbacks built for the verification. A click checks the PIN length and the stored
 * child id first, and only then starts the check.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

@Composable
private fun ParentMaintenancePinContent(
    pinState: MutableState<String>,
    errorState: State<String?>
) {
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text("Nhập mã PIN của phụ huynh để kích hoạt cửa sổ bảo trì 5 phút (cho phép thao tác Cài đặt/Trợ năng mà không bị khóa).", color = AppColors.HintText, fontSize = 13.sp)
        OutlinedTextField(
            value = pinState.value,
            onValueChange = remember { { value: String -> pinState.value = value } },
            modifier = Modifier.fillMaxWidth(),
            label = PinFieldLabel,
            isError = errorState.value != null,
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
            singleLine = true
        )
        // The message line appears only while an error is set, matching the field's error styling.
        if (errorState.value != null) {
            Text(errorState.value!!, color = AppColors.ErrorText, fontSize = 12.sp)
        }
    }
}

/**
 * The parent's PIN opens a 5-minute maintenance window on the child phone: at least 4
 * digits, checked by [app.child.viewmodel.VerifyPinAction]; [onSuccess] closes the dialog.
 */
@Composable
fun parentMaintenancePinDialog(vm: app.child.viewmodel.ChildViewModel, onSuccess: () -> Any, onCancel: () -> Any) {
    val pin = remember { androidx.compose.runtime.mutableStateOf("") }
    val error = remember { androidx.compose.runtime.mutableStateOf<String?>(null) }
    val loading = remember { androidx.compose.runtime.mutableStateOf(false) }
    androidx.compose.material3.AlertDialog(
        onDismissRequest = { onCancel() },
        text = { ParentMaintenancePinContent(pin, error) },
        confirmButton = {
            androidx.compose.material3.TextButton(onClick = {
                val childId = vm.storage.getChildId()
                when {
                    // Checks run in order, so a 3-digit PIN such as 123 reports the length error
                    // even when no child id is stored.
                    pin.value.length < 4 -> error.value = "Mã PIN phải từ 4 số trở lên."
                    childId == null -> error.value = "Không tìm thấy thông tin con."
                    else -> {
                        // Loading turns on and any earlier message clears before the check starts,
                        // which also blocks a second click.
                        loading.value = true
                        error.value = null
                        val verify = app.child.viewmodel.VerifyPinAction(vm, childId, pin.value,
                            FlagGatedAction({ onSuccess() }, loading, 0), StateSetterLambda(loading, error, 1))
                        // Runs in viewModelScope, so the check is tied to the view model rather
                        // than to this dialog's composition.
                        vm.viewModelScope.launch { verify() }
                    }
                }
            }, enabled = !loading.value) { ButtonLabelContent(1, loading)(this) }
        },
        dismissButton = { DialogButtonLambda(3, { onCancel() })() },
    )
}
