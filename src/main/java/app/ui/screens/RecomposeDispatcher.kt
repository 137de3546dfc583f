/*
 * Maps an integer id to one of eleven screen or dialog composables and gives each one the two
 * stored arguments, cast to the types it takes.
 */
package app.ui.screens

import androidx.compose.runtime.Composable
import app.child.viewmodel.ChildViewModel
import app.child.viewmodel.ParentControlViewModel
import app.child.viewmodel.QuizSessionActive
import app.child.viewmodel.WaitingApproval
import vn.ixvavo.app.data.model.DeviceItem
import vn.ixvavo.app.data.model.FamilyDashboardResponse
import vn.ixvavo.app.data.model.PendingApprovalItem

/**
 * Holds an id and two untyped arguments. The caller must pair each id with arguments of the
 * matching types, because a wrong type fails at the cast when Render runs.
 */
private class RecomposeDispatcher(
    private val id: Int,
    private val dispatchToken: Int,
    private val arg1: Any?,
    private val arg2: Any?,
) {
    @Composable
    fun Render() {
        // Ids 0 to 9 each select one screen. Any other id, such as -1 or 42, falls through to the
        // primary-parent-device dialog. Cases 1 and 4 read arg2 first, so in those cases arg1
        // becomes the callee's second parameter.
        when (this.id) {
            0 -> { val p1 = arg1 as ChildViewModel; val p2 = arg2 as QuizSessionActive; ChildQuizScreen(p1, p2) }
            1 -> { val p1 = arg2 as () -> Unit; val p2 = arg1 as (String) -> Unit; childSelfUnpairDialog(p1, p2) }
            2 -> { val p1 = arg1 as ChildViewModel; val p2 = arg2 as WaitingApproval; ChildWaitingApprovalScreen(p1, p2) }
            3 -> { val p1 = arg1 as () -> Unit; val p2 = arg2 as PinInputHandler; emergencyPinDialog(p1, p2) }
            4 -> { val p1 = arg2 as ParentControlViewModel; val p2 = arg1 as ChildViewModel; AuthScreen(p1, p2) }
            5 -> { val p1 = arg1 as () -> Unit; val p2 = arg2 as AppLockConfirmAction; showAddChildDialog(p1, p2) }
            6 -> { val p1 = arg1 as DeviceItem; val p2 = arg2 as () -> Unit; OemGuideDialog(p1, p2) }
            7 -> { val p1 = arg1 as ParentControlViewModel; val p2 = arg2 as FamilyDashboardResponse; ParentStoreTab(p1, p2) }
            8 -> { val p1 = arg1 as ParentControlViewModel; val p2 = arg2 as PendingApprovalItem; pendingApprovalCard(p1, p2) }
            9 -> { val p1 = arg1 as () -> Unit; val p2 = arg2 as ChildDeviceActions; rotateQrConfirmDialog(p1, p2) }
            else -> { val p1 = arg1 as () -> Unit; val p2 = arg2 as ChildActionHandler; setPrimaryParentDeviceDialog(p1, p2) }
        }
    }
}
