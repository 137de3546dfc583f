package app.ui.screens

import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.child.viewmodel.ParentControlViewModel
import app.ui.theme.AppColors
import kotlinx.coroutines.CoroutineScope

/**
 * Holds two dialog buttons. The constructor used sets kind: dialogState must be a MutableState for
 * kind 0 and a CoroutineScope for kind 1, or the cast in invoke throws.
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
     * For this kind pinState must hold a Boolean, not a String; it gates the button and feeds the
     * label.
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
                val h = onDismiss
                val g = viewModel
                val e = pinState
                val f = confirmState
                val i = currentPinState
                val j = enabledState
                val k = dialogState as MutableState<Any?>
                val i1 = PinChangeValidator(g, e, f, i, j, k, h)
                // Enabled only while dialogState holds false and pinState, currentPinState and
                // enabledState are all non-empty; a null in any of them throws on the cast.
                val z = !(k.value as Boolean) && (e.value as String).length > 0 &&
                    (i.value as String).length > 0 && (j.value as String).length > 0
                val colors = ButtonDefaults.buttonColors(containerColor = AppColors.changePinButton)
                Button(
                    onClick = i1,
                    enabled = z,
                    colors = colors,
                    content = { ButtonLabelContent(3, k)(this) },
                )
            }
            else -> {
                val h = onDismiss
                val i = currentPinState
                val k = dialogState as CoroutineScope
                val e = pinState
                val f = confirmState
                val g = viewModel
                val c = ConfigSubmitAction(k, e, f, g, h, i)
                val booleanValue = enabledState.value as Boolean
                val e1 = pinState
                Button(
                    onClick = c,
                    enabled = booleanValue && (i.value as String).length > 0 && !(e1.value as Boolean),
                    colors = ButtonDefaults.buttonColors(containerColor = AppColors.deleteAccountButton),
                    content = { ButtonLabelContent(4, e1)(this) },
                )
            }
        }
    }
}
