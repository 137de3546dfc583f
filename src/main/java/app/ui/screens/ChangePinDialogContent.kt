/*
 * Builds the dialog for changing the parent PIN. showChangeParentPinDialog owns five remembered
 * states. It passes them to ChangePinDialogContent for the input fields and to ParentDialogContent
 * for the confirm button. The three fields write through StateSetterLambda instances, each built
 * with its own kind number, and all three are disabled while the saving flag is true. The message
 * state is shown under the fields whenever it is non-null, so setting it back to null hides the
 * text.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton
import androidx.compose.runtime.mutableStateOf
import app.child.viewmodel.ParentControlViewModel

/**
 * The caller passes its error state as newPinState and its password state as oldPinState. Every
 * field's setter receives that same newPinState alongside its own value state.
 */
@Composable
private fun ChangePinDialogContent(
    pinState: MutableState<String>,
    busyState: MutableState<Boolean>,
    newPinState: MutableState<String?>,
    confirmPinState: MutableState<String>,
    oldPinState: MutableState<String>,
) =
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(
            text = "Mã PIN gồm 4–6 chữ số, dùng trên máy của bé để mở khẩn cấp, bảo trì hoặc gỡ liên kết. Không cho bé biết mã này.",
            color = AppColors.SecondaryText,
            fontSize = 13.sp
        )
        // remember keeps one setter across recompositions, so onValueChange is not rebuilt on
        // every redraw. The third argument differs per field (3, 4 and 5).
        OutlinedTextField(
            value = pinState.value,
            onValueChange = remember { StateSetterLambda(pinState, newPinState, 3) },
            modifier = Modifier.fillMaxWidth(),
            enabled = !busyState.value,
            label = PinFieldLabels.pinLabel,
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.NumberPassword
            ),
            singleLine = true
        )
        OutlinedTextField(
            value = confirmPinState.value,
            onValueChange = remember { StateSetterLambda(confirmPinState, newPinState, 4) },
            modifier = Modifier.fillMaxWidth(),
            enabled = !busyState.value,
            label = PinFieldLabels.confirmPinLabel,
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.NumberPassword
            ),
            singleLine = true
        )
        // Uses a general password keyboard rather than the numeric one, because this field holds
        // the account password the caller passes in.
        OutlinedTextField(
            value = oldPinState.value,
            onValueChange = remember { StateSetterLambda(oldPinState, newPinState, 5) },
            modifier = Modifier.fillMaxWidth(),
            enabled = !busyState.value,
            label = PinFieldLabels.oldPinLabel,
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Password
            ),
            singleLine = true
        )
        // Rendered only while the message state holds a value.
        newPinState.value?.let { message ->
            Text(
                text = message,
                color = AppColors.ErrorText,
                fontSize = 13.sp
            )
        }
    }

/** Changes the parent PIN the child phones ask for (new PIN twice and the account password). */
@Composable
fun showChangeParentPinDialog(vm: ParentControlViewModel, onDismiss: () -> Unit) {
    // All dialog state lives here and survives recomposition through remember. It is dropped when
    // the dialog leaves composition, so reopening starts with empty fields and no message.
    val pin = remember { mutableStateOf("") }
    val saving = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    val confirm = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    // The states are cast to MutableState<Any?> to fit ParentDialogContent, which takes them in a
    // different order than the content does. Its result is invoked at once inside the confirm
    // slot.
    @Suppress("UNCHECKED_CAST")
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Đổi Mã PIN Phụ Huynh") },
        text = { ChangePinDialogContent(pin, saving, error, confirm, password) },
        confirmButton = {
            ParentDialogContent(vm, pin as MutableState<Any?>, error as MutableState<Any?>, confirm as MutableState<Any?>, password as MutableState<Any?>, saving as MutableState<Any?>, onDismiss)()
        },
        dismissButton = { TextButton(onClick = onDismiss, content = ComposableSlotsThird.parentAccountButtonContent) },
    )
}
