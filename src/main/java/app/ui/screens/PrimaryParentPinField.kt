/*
 * Asks for the parent PIN before making this phone the primary parent device. The dialog holds the
 * PIN text in remembered state, and the private field composable reads and edits that same state.
 * The confirm button passes the current value to handler. A dismiss request or the dismiss button
 * calls onDismiss without reading the PIN. The explanatory text warns that the old QR code is
 * revoked and child devices must scan again on this phone.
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.TextButton
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

@Composable
private fun PrimaryParentPinField(pinState: MutableState<String>) {
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(
            "Nhập mã PIN phụ huynh để xác nhận đặt điện thoại này làm máy cha chính. " +
                "Mã QR cũ sẽ bị thu hồi và các máy con sẽ cần quét lại mã QR trên máy này.",
            fontSize = 13.sp,
            color = AppColors.bodyTextColor
        )
        OutlinedTextField(
            value = pinState.value,
            onValueChange = { pinState.value = it.filter(Char::isDigit) },
            modifier = Modifier.fillMaxWidth(),
            singleLine = true,
            label = PinFieldLabel,
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword)
        )
    }
}

/** Makes this phone the primary parent phone: [handler] gets the parent PIN. */
@Composable
fun setPrimaryParentDeviceDialog(onDismiss: () -> Unit, handler: ChildActionHandler) {
    // remember keeps the typed PIN across recompositions, and the PIN starts empty each time the
    // dialog enters composition again.
    val pin = remember { mutableStateOf("") }
    // Confirming does not close the dialog by itself; it only hands the PIN to handler, and that
    // PIN may be empty.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Đặt làm máy cha chính") },
        text = { PrimaryParentPinField(pin) },
        confirmButton = { Button(onClick = { handler(pin.value) }, content = ComposableSlotsThird.primaryDeviceConfirmContent) },
        dismissButton = { TextButton(onClick = onDismiss, content = primaryDeviceButtonContent) },
    )
}
