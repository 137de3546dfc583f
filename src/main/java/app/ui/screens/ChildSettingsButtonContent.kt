/*
 * Draws the save button for the child settings screen and disables it while a save is running. A
 * click does not call onSave itself. It passes onSave, the PIN check list and the dialog, input,
 * error, validating, attempt-count and lock states to onValidatePin.
 */
package app.ui.screens

import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.ui.theme.AppColors

@Composable
fun ChildSettingsButtonContent(
    saving: Boolean,
    pinCheck: List<Any>,
    onSave: () -> Unit,
    showPinDialog: MutableState<Boolean>,
    pinText: MutableState<String>,
    pinError: MutableState<String?>,
    validating: MutableState<Boolean>,
    attemptCount: MutableState<Long>,
    locked: MutableState<Boolean>
) {
    // Because enabled is !saving, no click can start another validation while a save is in
    // progress.
    Button(
        onClick = {
            onValidatePin(pinCheck, onSave, showPinDialog, pinText, pinError, validating, attemptCount, locked)
        },
        enabled = !saving,
        colors = ButtonDefaults.buttonColors(containerColor = AppColors.buttonContainer),
        content = {
            SaveButtonLambda(saving = saving)(this)
        }
    )
}
