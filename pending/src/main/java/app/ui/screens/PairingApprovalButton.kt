package app.ui.screens

import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.ui.theme.AppColors

/**
 * The label content comes from a shared lambda, so it is not rebuilt each time this button
 * recomposes.
 */
private class PairingApprovalButton(private val viewModel: LocationCallbacks, private val inputState: MutableState<String>, private val loading: Boolean) {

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
