/*
 * Builds the confirmation dialog for deleting the parent account. showDeleteAccountDialog
 * remembers the password, the confirmation tick, an error message, a deleting flag and a coroutine
 * scope. It hands the first three to DeleteAccountDialogContent for the dialog body, and all of
 * them, together with vm and onDeleted, to ParentDialogContent for the confirm button. Both pieces
 * hold the same MutableState objects, so text typed in the body is seen by the button, and an
 * error the button sets appears in the body. The dismiss button and a tap outside the dialog both
 * call onDismiss.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Checkbox
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import app.child.viewmodel.ParentControlViewModel

/**
 * Keeps no state of its own and reads and writes only through the caller's three states, so values
 * survive recomposition only because the caller remembered them.
 */
private class DeleteAccountDialogContent(
    private val passwordState: MutableState<String>,
    private val confirmState: MutableState<Boolean>,
    private val errorState: MutableState<String?>
) {
    @Composable
    fun invoke() {
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Text(
                text = "Toàn bộ dữ liệu sẽ bị xoá và không khôi phục được: tài khoản phụ huynh, hồ sơ các con, thiết bị đã ghép, lịch sử học, vị trí và thông báo. Các máy con sẽ bị gỡ liên kết.",
                color = AppColors.DialogText,
                fontSize = 14.sp
            )
            // Through this delegate, reading password reads passwordState.value and assigning it
            // writes that value, which recomposes the field.
            var password by passwordState
            // The field masks its input on screen, while the stored value stays plain text.
            OutlinedTextField(
                value = password,
                onValueChange = { newText ->
                    password = newText
                },
                label = PasswordFieldLabel,
                visualTransformation = PasswordVisualTransformation(),
                singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                var confirmed by confirmState
                // The new tick value is written straight to confirmState.
                Checkbox(checked = confirmed, onCheckedChange = { newValue ->
                    confirmed = newValue
                })
                Text(
                    text = "Tôi hiểu dữ liệu sẽ bị xoá vĩnh viễn",
                    color = AppColors.CheckboxLabel,
                    fontSize = 13.sp
                )
            }
            var error by errorState
            // The message line is composed only while errorState holds a string. Because error is
            // a delegated property it cannot be smart-cast, so orEmpty is what satisfies the
            // String type.
            if (error != null) {
                Text(
                    text = error.orEmpty(),
                    color = AppColors.NoticeText,
                    fontSize = 13.sp
                )
            }
        }
    }
}

/** Deletes the account for good: the password and the confirming tick; [onDeleted] after the session ends. */
@Composable
fun showDeleteAccountDialog(vm: ParentControlViewModel, onDismiss: () -> Unit, onDeleted: () -> Unit) {
    // The remembered values last across recompositions but reset when the dialog leaves
    // composition, so reopening it starts with an empty password, no tick and no error.
    val password = remember { mutableStateOf("") }
    val confirmed = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    val deleting = remember { mutableStateOf(false) }
    // Coroutines started in this scope are cancelled when the dialog leaves composition.
    val scope = rememberCoroutineScope()
    // This silences the unchecked-cast warning from the casts to MutableState<Any?> below. Each
    // cast passes the very same state object.
    @Suppress("UNCHECKED_CAST")
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { DeleteAccountTextContent() },
        text = { DeleteAccountDialogContent(password, confirmed, error).invoke() },
        confirmButton = {
            ParentDialogContent(scope, deleting as MutableState<Any?>, error as MutableState<Any?>, vm, onDeleted, password as MutableState<Any?>, confirmed as MutableState<Any?>)()
        },
        dismissButton = { TextButton(onClick = onDismiss, content = ComposableSlotsThird.parentAccountButtonContent) },
    )
}
