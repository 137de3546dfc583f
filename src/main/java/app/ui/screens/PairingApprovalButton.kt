package app.ui.screens

import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.ui.theme.AppColors

/**
 * The label content comes from a shared lambda, so it is not rebuilt each time this button
 * recomposes.
 */
private class PairingApprovalButton(private val viewModel: ChildActionHandler, private val inputState: MutableState<String>, private val loading: Boolean) {

    @Composable
    operator fun invoke() {
        Button(
            onClick = { viewModel.approvePairingCode(inputState.value) },
            enabled = inputState.value.isNotBlank() && !loading,
            colors = ButtonDefaults.buttonColors(containerColor = AppColors.PrimaryButton),
            content = ParentScreensLambdas.approveButtonLabel
        )
    }
}

/** Approves the pairing request [ChildActionHandler] holds for the chosen child ([childId]; ChildActionHandler's approve kind). */
fun ChildActionHandler.approvePairingCode(childId: String) = invoke(childId)

/** The pairing dialog's approve button: on while a child is chosen ([childId]) and nothing is [loading]. */
@Composable
internal fun pairingApprovalButton(handler: ChildActionHandler, childId: MutableState<String?>, loading: Boolean) {
    val input = remember(childId) { ChosenId(childId) }
    PairingApprovalButton(handler, input, loading)()
}

/** A chosen id as text: "" while none is chosen. */
private class ChosenId(private val id: MutableState<String?>) : MutableState<String> {
    override var value: String
        get() = id.value.orEmpty()
        set(value) {
            id.value = value
        }

    override fun component1() = value

    override fun component2(): (String) -> Unit = { value = it }
}
