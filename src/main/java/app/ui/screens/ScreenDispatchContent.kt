/*
 * Packs three untyped arguments and a variant number so that a single invoke can later call one of
 * eleven screens or dialogs. Each branch casts value, second and third to the types its composable
 * needs, so whoever builds the object must supply matching arguments. The two secondary
 * constructors fix both the variant and the argument types for the first two branches.
 */
package app.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.billing.ActivityAction
import app.ui.callbacks.QuestionReportSender
import app.child.viewmodel.ChildViewModel
import app.child.viewmodel.ParentControlViewModel
import app.storage.SecureStorage
import vn.ixvavo.app.data.model.ChildProfile
import vn.ixvavo.app.data.model.DeviceItem
import vn.ixvavo.app.data.model.FamilyDashboardResponse
import vn.ixvavo.app.data.model.Grant
import vn.ixvavo.app.data.model.RewardResultModel
import vn.ixvavo.app.data.model.SubmitQuizResponse

// Re-invokes one of several screen functions with the captured arguments; variant selects which one.
class ScreenDispatchContent(
    val value: Any?,
    val second: Any?,
    val third: Any?,
    val variant: Int
) {
    /**
     * Variant 0: value is the storage, second opens settings and third dismisses, in the same
     * order branch 0 reads them.
     */
    constructor(value: SecureStorage, second: () -> Unit, third: () -> Unit) : this(value, second, third, 0)

    /**
     * Variant 1 takes the first lambda before the view model. For example,
     * ScreenDispatchContent(tick, vm, start) stores tick in second, vm in value and start in
     * third.
     */
    constructor(second: () -> Unit, value: ChildViewModel, third: () -> Unit) : this(value, second, third, 1)

    /**
     * A variant given the wrong argument types fails with ClassCastException at its cast.
     */
    @Composable
    operator fun invoke() {
        when (variant) {
            0 -> {
                val onOpenSettings = second as () -> Unit
                val onDismiss = third as () -> Unit
                AccessibilityDisclosureDialog(value as SecureStorage, onOpenSettings, onDismiss)
            }

            1 -> {
                val startItself = third as () -> Unit
                val tick = second as () -> Unit
                // The lambdas swap slots: tick comes from second, startItself from third.
                ChildAccessibilityBlockedScreen(value as ChildViewModel, tick, startItself)
            }

            // Branches 2, 3, 4 and 6 cast every argument to a nullable type, so a null reaches the
            // screen unchanged. Non-null casts, as in 7, 8 and the else branch, throw on null.
            2 -> ChildAutoUnlockedCelebrationScreen(value as RewardResultModel?, second as Grant?, third as ActivityAction?)
            3 -> ChildHistoryStat(value as String?, second as String?, third as Modifier?)
            4 -> ChildResultScreen(value as SubmitQuizResponse?, second as ActivityAction?, third as ActivityAction?)
            5 -> {
                val isSecondAttempt = second as () -> Unit
                // Here the roles shift: third is the view model, and value is the first lambda
                // passed to the dialog.
                parentMaintenancePinDialog(third as ChildViewModel, value as () -> Unit, isSecondAttempt)
            }

            6 -> QuestionReportDialog(
                value as String?,
                second as (() -> Unit)?,
                third as QuestionReportSender?,
            )

            7 -> showDeleteAccountDialog(value as ParentControlViewModel, second as () -> Unit, third as () -> Unit)
            8 -> showDeleteChildConfirmDialog(value as ChildProfile, second as () -> Unit, third as ChildDeviceActions)
            // second is cast only to List<*>, so its element type is not checked here. Any variant
            // above 9 or below 0 falls through to the account tab.
            9 -> showDeviceProtectionEventsDialog(value as DeviceItem, second as List<*>, third as (() -> Unit)?)
            else -> parentAccountTab(value as ParentControlViewModel, second as FamilyDashboardResponse, third as ActivityAction)
        }
    }
}
