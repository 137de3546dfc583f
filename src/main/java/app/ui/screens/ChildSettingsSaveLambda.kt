/*
 * Acts as the six-argument save callback of the child settings screen. It sets saving on, clears
 * the last error, then launches a SaveConfigCoroutine that passes the arguments on to the config
 * fields named at each argument. The shared saving state goes to both ErrorCallback instances, one
 * paired with the child state and one with the error state.
 */
package app.ui.screens

import androidx.lifecycle.viewModelScope
import app.child.viewmodel.ParentControlViewModel
import app.child.viewmodel.SaveConfigCoroutine
import kotlinx.coroutines.launch

class ChildSettingsSaveLambda(
    private val viewModel: ParentControlViewModel,
    private val savingState: androidx.compose.runtime.MutableState<Boolean>,
    private val errorState: androidx.compose.runtime.MutableState<String?>,
    private val childState: androidx.compose.runtime.MutableState<vn.ixvavo.app.data.model.ChildProfile?>
) : (Int?, Int, Int, Int, Boolean, Boolean) -> Unit {

    override fun invoke(
        cc: Int?,
        cf: Int,
        ct: Int,
        offset: Int,
        disableShared: Boolean,
        enableSwipLinks: Boolean
    ) {
        // Both flags change before the launch, so the screen shows progress and drops any stale
        // error before the coroutine runs.
        savingState.value = true
        errorState.value = null
        // The coroutine runs in viewModelScope, so it ends with the view model, not the
        // composable. childState must hold a profile when this is invoked, because its id is read
        // with !! at launch.
        viewModel.viewModelScope.launch(
            block = SaveConfigCoroutine(
                viewModel = viewModel,
                childId = childState.value!!.id,
                maxRewardsPerDay = cc,
                rewardMinutesPreset = cf,
                autoApprove = disableShared,
                autoLockNewApps = enableSwipLinks,
                weekdayMinutes = ct,
                weekendMinutes = offset,
                onSuccess = ErrorCallback(savingState, childState, 8),
                onError = ErrorCallback(savingState, errorState, 9)
            )
        )
    }

}
