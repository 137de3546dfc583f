/*
 * Shows a primary-coloured button that runs a ConfigSubmitAction over the view model and five
 * field states, enabled only while the name field is non-blank.
 */
package app.ui.screens

import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.ui.theme.AppColors

@Composable
internal fun AddChildButton(
    viewModel: AppLockConfirmAction,
    nameField: MutableState<String>,
    birthDateField: MutableState<String>,
    parentEmailField: MutableState<String>,
    phoneField: MutableState<String>,
    passwordField: MutableState<String>,
) {
    // Keyed only on viewModel, so the field state objects captured here are kept until the view
    // model changes.
    val addAction = remember(viewModel) {
        ConfigSubmitAction(viewModel, nameField, birthDateField, parentEmailField, phoneField, passwordField)
    }
    Button(
        onClick = addAction,
        enabled = !nameField.value.isBlank(),
        colors = ButtonDefaults.buttonColors(containerColor = AppColors.Primary),
        content = AppComposeCache.buttonContent,
    )
}
