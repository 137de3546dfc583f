/*
 * Renders one of two confirm buttons for parent account dialogs, picked by which public
 * constructor built the object. Kind 0 is a PIN-change button whose click runs a
 * PinChangeValidator. Kind 1 is a delete-account button whose click runs a ConfigSubmitAction in
 * the supplied coroutine scope. Each button works out whether it is enabled from the current state
 * values on every recomposition, and shows a ButtonLabelContent tied to its busy flag.
 */
package app.ui.screens

import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.child.viewmodel.ParentControlViewModel
import app.ui.theme.AppColors
import kotlinx.coroutines.CoroutineScope

/**
 * dialogState is stored as Any because it holds a MutableState for kind 0 and a CoroutineScope for
 * kind 1; invoke casts it back according to kind.
 */
class ParentDialogContent private constructor(
    val kind: Int,
    val pinState: MutableState<Any?>,
    val confirmState: MutableState<Any?>,
    val viewModel: ParentControlViewModel,
    val onDismiss: () -> Unit,
    val currentPinState: MutableState<Any?>,
    val enabledState: MutableState<Any?>,
    val dialogState: Any,
) {
    constructor(
        viewModel: ParentControlViewModel,
        pinState: MutableState<Any?>,
        confirmState: MutableState<Any?>,
        currentPinState: MutableState<Any?>,
        enabledState: MutableState<Any?>,
        dialogState: MutableState<Any?>,
        onDismiss: () -> Unit,
    ) : this(0, pinState, confirmState, viewModel, onDismiss, currentPinState, enabledState, dialogState)

    /**
     * In this form pinState acts as the in-progress flag, confirmState as the error state,
     * currentPinState as the password and enabledState as the confirmation flag.
     */
    constructor(
        dialogState: CoroutineScope,
        pinState: MutableState<Any?>,
        confirmState: MutableState<Any?>,
        viewModel: ParentControlViewModel,
        onDismiss: () -> Unit,
        currentPinState: MutableState<Any?>,
        enabledState: MutableState<Any?>,
    ) : this(1, pinState, confirmState, viewModel, onDismiss, currentPinState, enabledState, dialogState)

    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                val dismiss = onDismiss
                val vm = viewModel
                val newPin = pinState
                val error = confirmState
                val confirmPin = currentPinState
                val password = enabledState
                val saving = dialogState as MutableState<Any?>
                val validator = PinChangeValidator(vm, newPin, error, confirmPin, password, saving, dismiss)
                // Needs no save in progress and all three text fields non-empty, so a single empty
                // field keeps the button disabled.
                val canSubmit = !(saving.value as Boolean) && (newPin.value as String).length > 0 &&
                    (confirmPin.value as String).length > 0 && (password.value as String).length > 0
                val colors = ButtonDefaults.buttonColors(containerColor = AppColors.changePinButton)
                Button(
                    onClick = validator,
                    enabled = canSubmit,
                    colors = colors,
                    content = { ButtonLabelContent(3, saving)(this) },
                )
            }
            else -> {
                val onDeleted = onDismiss
                val password = currentPinState
                val scope = dialogState as CoroutineScope
                val deleting = pinState
                val error = confirmState
                val vm = viewModel
                val submit = ConfigSubmitAction(scope, deleting, error, vm, onDeleted, password)
                val confirmed = enabledState.value as Boolean
                val inProgress = pinState
                Button(
                    onClick = submit,
                    enabled = confirmed && (password.value as String).length > 0 && !(inProgress.value as Boolean),
                    colors = ButtonDefaults.buttonColors(containerColor = AppColors.deleteAccountButton),
                    content = { ButtonLabelContent(4, inProgress)(this) },
                )
            }
        }
    }
}
