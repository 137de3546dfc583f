/*
 * Handles the confirm step of a dialog that takes a name, an age and three degree values. When the
 * view model has a familyId, it launches AddChildSuspend on the view model's scope with those
 * values and two fixed strings, then hides the dialog.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.child.viewmodel.ParentControlViewModel
import kotlinx.coroutines.launch
import app.child.viewmodel.AddChildSuspend

internal class AppLockConfirmAction(
    private val viewModel: ParentControlViewModel,
    private val dialogVisible: MutableState<Boolean>
) : (String, Int, Int, Int, Int) -> Unit {
    override fun invoke(
        name: String,
        age: Int,
        hourDegrees: Int,
        minuteDegrees: Int,
        secondDegrees: Int
    ) {
        // With a null familyId nothing is launched, but the dialog below is still closed, so the
        // entry is dropped without notice.
        viewModel.familyId?.let { familyId ->
            viewModel.viewModelScope.launch {
                AddChildSuspend(
                    viewModel,
                    familyId,
                    name,
                    age,
                    "Movers",
                    "boy_1",
                    hourDegrees,
                    minuteDegrees,
                    secondDegrees
                )
            }
        }
        // This runs as soon as launch returns, so the dialog closes before the coroutine finishes.
        dialogVisible.value = false
    }
}
