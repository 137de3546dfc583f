package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

/**
 * Holds no state of its own. Each field reads and writes the MutableState it was given, so the
 * caller owns the values and sees every edit at once.
 */
class AddChildDialogContent(
    private val nameState: MutableState<String>,
    private val numberState1: MutableState<String>,
    private val numberState2: MutableState<String>,
    private val numberState3: MutableState<String>,
    private val numberState4: MutableState<String>
) {

    @Composable
    operator fun invoke() {
        Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
            OutlinedTextField(nameState.value, { nameState.value = it }, Modifier.fillMaxWidth(), label = AppComposeCache.lambdaZ0)
            // KeyboardType.Number only selects the on-screen keyboard. Pasted or hardware-typed
            // text is not filtered, so all four number states can hold any string.
            OutlinedTextField(numberState1.value, { numberState1.value = it }, Modifier.fillMaxWidth(), label = AppComposeCache.lambdaA0, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number))
            OutlinedTextField(numberState2.value, { numberState2.value = it }, Modifier.fillMaxWidth(), label = AppComposeCache.lambdaB0, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number))
            OutlinedTextField(numberState3.value, { numberState3.value = it }, Modifier.fillMaxWidth(), label = AppComposeCache.lambdaC0, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number))
            OutlinedTextField(numberState4.value, { numberState4.value = it }, Modifier.fillMaxWidth(), label = AppComposeCache.lambdaD0, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number))
        }
    }
}

/** A new child's profile: name, grade, daily questions and rewards ([confirm] adds it). */
@Composable
internal fun showAddChildDialog(onDismiss: () -> Unit, confirm: AppLockConfirmAction) {
    val name = remember { mutableStateOf("") }
    val grade = remember { mutableStateOf("") }
    val questions = remember { mutableStateOf("") }
    val rewards = remember { mutableStateOf("") }
    val minutes = remember { mutableStateOf("") }
    androidx.compose.material3.AlertDialog(
        onDismissRequest = onDismiss,
        title = { AddChildLabel() },
        text = { AddChildDialogContent(name, grade, questions, rewards, minutes)() },
        confirmButton = { AddChildButton(confirm, name, grade, questions, rewards, minutes) },
        dismissButton = { androidx.compose.material3.TextButton(onClick = onDismiss, content = addChildButtonContent) },
    )
}
