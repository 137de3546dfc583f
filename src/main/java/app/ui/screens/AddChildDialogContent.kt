/*
 * Shows a dialog for entering a new child's name, grade, daily question count, daily reward count
 * and reward minutes. showAddChildDialog keeps five string states and passes the same MutableState
 * objects to both AddChildDialogContent and AddChildButton. Each keystroke in a field writes into
 * its state, so the confirm button sees whatever the fields currently hold. Both the dismiss
 * button and a tap outside the dialog call onDismiss.
 */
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
 * Holds no state of its own: it only reads and writes the five states its caller owns, so many
 * instances can wrap the same states.
 */
class AddChildDialogContent(
    private val nameState: MutableState<String>,
    private val gradeState: MutableState<String>,
    private val dailyQuestionsState: MutableState<String>,
    private val dailyRewardsState: MutableState<String>,
    private val rewardMinutesState: MutableState<String>
) {

    @Composable
    operator fun invoke() {
        Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
            OutlinedTextField(nameState.value, { nameState.value = it }, Modifier.fillMaxWidth(), label = AppComposeCache.childNameLabel)
            // KeyboardType.Number only picks the on-screen keyboard; nothing here filters or
            // parses the text, so the numeric states can hold any string.
            OutlinedTextField(gradeState.value, { gradeState.value = it }, Modifier.fillMaxWidth(), label = AppComposeCache.gradeLabel, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number))
            OutlinedTextField(dailyQuestionsState.value, { dailyQuestionsState.value = it }, Modifier.fillMaxWidth(), label = AppComposeCache.dailyQuestionsLabel, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number))
            OutlinedTextField(dailyRewardsState.value, { dailyRewardsState.value = it }, Modifier.fillMaxWidth(), label = AppComposeCache.dailyRewardsLabel, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number))
            OutlinedTextField(rewardMinutesState.value, { rewardMinutesState.value = it }, Modifier.fillMaxWidth(), label = AppComposeCache.rewardMinutesLabel, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number))
        }
    }
}

/** A new child's profile: name, grade, daily questions and rewards ([confirm] adds it). */
@Composable
internal fun showAddChildDialog(onDismiss: () -> Unit, confirm: AppLockConfirmAction) {
    // remember has no keys, so the values survive recomposition but reset to empty each time the
    // dialog leaves composition and is shown again.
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
