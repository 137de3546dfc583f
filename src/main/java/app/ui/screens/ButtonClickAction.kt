/*
 * Acts as a click handler that saves the selected apps and curfew settings for a child profile
 * through the view model's saveBlockedApps, reporting the result through StatePairAction
 * callbacks. Before the call it turns loading on and clears both error states. The success
 * callback gets the loading state and the error flag, and the failure callback gets the loading
 * state and the error message. Both branches send the same data and differ only in the numbers
 * passed to the callbacks.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.child.viewmodel.ParentControlViewModel
import vn.ixvavo.app.data.model.ChildProfile

class ButtonClickAction(
    private val profile: ChildProfile?,
    private val repository: ParentControlViewModel,
    private val selectedSubjects: SnapshotStateList<String>,
    private val loadingState: MutableState<Boolean>,
    private val errorState: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>,
    private val useCustomSchedule: MutableState<Boolean>,
    private val scheduleStart: MutableState<String?>,
    private val scheduleEnd: MutableState<String?>,
    // Selects which pair of result callbacks is passed along (0 -> 14/15, otherwise 16/17).
    private val mode: Int,
) : () -> Unit {
    override fun invoke() {
        if (mode != 0) {
            // With no profile, or a profile without an id, the click does nothing and loading
            // stays untouched.
            val capturedProfile = profile ?: return
            val capturedProfileId = capturedProfile.id ?: return
            loadingState.value = true
            errorState.value = false
            errorMessage.value = null
            // Copies the list so later edits to the selection do not change what is saved.
            val selectedSnapshot = selectedSubjects.toList()
            // Start and end times are sent only when the custom schedule is on; otherwise both go
            // as null while curfewEnabled is false.
            val startSnapshot = if (useCustomSchedule.value) scheduleStart.value else null
            val endSnapshot = if (useCustomSchedule.value) scheduleEnd.value else null
            val customEnabled = useCustomSchedule.value
            repository.saveBlockedApps(
                childProfileId = capturedProfileId,
                blockedApps = selectedSnapshot,
                curfewStart = startSnapshot,
                curfewEnd = endSnapshot,
                curfewEnabled = customEnabled,
                onSuccess = StatePairAction(loadingState, errorState, 16),
                onError = StatePairAction(loadingState, errorMessage, 17)
            )
            // Returning here keeps the mode-0 save below from also running.
            return
        }
        val capturedProfile = profile ?: return
        val capturedProfileId = capturedProfile.id ?: return
        loadingState.value = true
        errorState.value = false
        errorMessage.value = null
        val selectedSnapshot = selectedSubjects.toList()
        val startSnapshot = if (useCustomSchedule.value) scheduleStart.value else null
        val endSnapshot = if (useCustomSchedule.value) scheduleEnd.value else null
        val customEnabled = useCustomSchedule.value
        repository.saveBlockedApps(
            childProfileId = capturedProfileId,
            blockedApps = selectedSnapshot,
            curfewStart = startSnapshot,
            curfewEnd = endSnapshot,
            curfewEnabled = customEnabled,
            onSuccess = StatePairAction(loadingState, errorState, 14),
            onError = StatePairAction(loadingState, errorMessage, 15)
        )
    }
}
