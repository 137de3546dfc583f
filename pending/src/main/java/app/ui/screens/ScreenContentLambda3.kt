package app.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.billing.ActivityAction
import app.child.ChildScreenCallbacks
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
class ScreenContentLambda3(
    val value: Any?,
    val second: Any?,
    val third: Any?,
    val flags: Int,
    val variant: Int
) : (Any?, Any?) -> Any? {
    /**
     * Variant 0: storage plus the settings and dismiss callbacks.
     */
    constructor(value: SecureStorage, second: () -> Unit, third: () -> Unit, flags: Int) : this(value, second, third, flags, 0)

    /**
     * Variant 1: the lambda comes first, then the view model; the two lambdas end up in second and
     * third.
     */
    constructor(second: () -> Unit, value: ChildViewModel, third: () -> Unit, flags: Int) : this(value, second, third, flags, 1)

    /**
     * o is the Composer; o1 is never read. A variant given the wrong argument types fails with
     * ClassCastException at its cast.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        val composer = o as Composer
        when (variant) {
            0 -> {
                val onOpenSettings = second as () -> Unit
                val onDismiss = third as () -> Unit
                // Setting bit 0 of the changed flags forces the screen to run again instead of
                // skipping.
                AccessibilityDisclosureDialog(value as SecureStorage, onOpenSettings, onDismiss, composer, updateChangedFlags(flags or 1))
                return Unit
            }

            1 -> {
                val startItself = third as () -> Unit
                val tick = second as () -> Unit
                // Here the flags go first and the lambdas swap slots: tick comes from second,
                // startItself from third.
                ChildAccessibilityBlockedScreen(updateChangedFlags(flags or 1), value as ChildViewModel, composer, tick, startItself)
                return Unit
            }

            2 -> ChildAutoUnlockedCelebrationScreen(value as RewardResultModel?, second as Grant?, third as ActivityAction?, composer, updateChangedFlags(flags or 1))
            3 -> ChildHistoryStat(value as String?, second as String?, third as Modifier?, composer, updateChangedFlags(flags or 1))
            4 -> ChildResultScreen(value as SubmitQuizResponse?, second as ActivityAction?, third as ActivityAction?, composer, updateChangedFlags(flags or 1))
            5 -> {
                val isSecondAttempt = second as () -> Unit
                // Unlike the other variants, value holds a lambda and third holds the view model.
                parentMaintenancePinDialog(updateChangedFlags(flags or 1), third as ChildViewModel, composer, value as () -> Unit, isSecondAttempt)
                return Unit
            }

            6 -> QuestionReportDialog(
                value as String?,
                second as (() -> Unit)?,
                third as ChildScreenCallbacks?,
                composer,
                updateChangedFlags(flags or 1)
            )

            7 -> showDeleteAccountDialog(value as ParentControlViewModel, second as () -> Unit, third as () -> Unit, composer, updateChangedFlags(flags or 1))
            8 -> showDeleteChildConfirmDialog(value as ChildProfile, second as () -> Unit, third as ChildDeviceActions, composer, updateChangedFlags(flags or 1))
            9 -> showDeviceProtectionEventsDialog(value as DeviceItem, second as List<*>, third as (() -> Unit)?, composer, updateChangedFlags(flags or 1))
            else -> parentAccountTab(value as ParentControlViewModel, second as FamilyDashboardResponse, third as ActivityAction, composer, updateChangedFlags(flags or 1))
        }
        // Every branch ends in Unit, whatever the screen function returns.
        return Unit
    }
}
