/*
 * Handles the result of a dialog as a two-argument callback whose meaning depends on mode. In
 * every branch it hides the dialog, then may write errorMessage. The arguments arrive untyped and
 * are cast per branch, so a caller passing other types gets a cast exception. A separate
 * dismissButton slot offers a button that closes the dialog through another handler.
 */
package app.ui.screens

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors

internal class DialogActionLambda(
    private val dialogVisible: MutableState<Any?>,
    private val errorMessage: MutableState<Any?>,
    private val mode: Int
) : (Any?, Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?) {
        // Each branch hides the dialog before touching errorMessage.
        when (mode) {
            0 -> {
                val success = p1 as Boolean
                val message = p2 as String?
                dialogVisible.value = false
                // In mode 0 errorMessage carries a Boolean flag, not text, and is left untouched
                // on failure.
                if (success) errorMessage.value = true
            }
            2 -> {
                val success = p1 as Boolean
                val message = p2 as String?
                dialogVisible.value = false
                // In mode 2 only a failure writes errorMessage: (false, null) stores the default
                // text, and (false, "x") stores "x".
                if (!success) errorMessage.value = message ?: "Mã PIN không đúng."
            }
            else -> {
                p1 as Boolean
                // Any other mode requires a non-null String and always overwrites errorMessage,
                // even when p1 is true.
                val message = p2 as String
                dialogVisible.value = false
                errorMessage.value = message
            }
        }
    }

    /**
     * remember keeps one DismissDialogAction across recompositions of this slot, so the button's
     * onClick stays the same object while the slot stays in the composition.
     */
    val dismissButton: @Composable () -> Unit = {
        Button(
            onClick = remember { DismissDialogAction(dialogVisible, errorMessage, 1) },
            shape = RoundedCornerShape(10.dp),
            colors = ButtonDefaults.buttonColors(containerColor = AppColors.Primary),
            content = ComposableSlotsThird.buttonContent
        )
    }
}
