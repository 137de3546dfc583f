/*
 * Holds four untyped argument slots and a variant number, and in invoke casts the slots to the
 * types one of four screen composables expects before calling it. Which slot feeds which parameter
 * differs per variant, so a caller must fill the slots in the order its variant reads them. A slot
 * of the wrong type fails with a ClassCastException during composition.
 */
package app.ui.screens

import androidx.compose.runtime.Composable
import app.billing.ActivityAction
import app.child.viewmodel.ParentControlViewModel
import app.serialization.lambdas.SwitchLambda
import vn.ixvavo.app.data.model.BillingProductItem
import vn.ixvavo.app.data.model.ChildProfile
import vn.ixvavo.app.data.model.FamilyDashboardResponse

// Dispatches to one of several parent screen composables, chosen by variant.
class DashboardLambda(
    private val nameArg: Any?,
    private val listArg: Any?,
    private val responseArg: Any?,
    private val extraArg: Any?,
    private val changedBits: Int,
    private val variant: Int,
) {

    @Composable
    operator fun invoke() {
        // Any variant other than 0, 1 or 2 reaches the screen-time tab, not only 3.
        when (variant) {
            0 -> billingProductList(
                nameArg as String,
                listArg as List<BillingProductItem>,
                responseArg as SwitchLambda,
                extraArg as ActivityAction,
            )
            1 -> ParentDashboardTab(
                vm = nameArg as ParentControlViewModel,
                d = listArg as FamilyDashboardResponse,
                onOpenDetail = responseArg as () -> Unit,
                onOpenPremium = extraArg as (Any?, Any?) -> Unit,
            )
            2 -> parentLockScreen(
                vm = nameArg as ParentControlViewModel,
                children = listArg as List<ChildProfile>,
                onChildChange = responseArg as ActivityAction,
                onUnlock = extraArg as ActivityAction,
            )
            else -> parentScreenTimeTab(
                listArg as ParentControlViewModel,
                responseArg as FamilyDashboardResponse,
                nameArg as String,
                extraArg as String,
            )
        }
    }

    /**
     * Reorders its typed inputs into the slots the else branch reads: successMsg goes to nameArg
     * and vm to listArg, which is why that branch casts listArg to the view model.
     */
    constructor(
        vm: ParentControlViewModel,
        d: FamilyDashboardResponse,
        successMsg: String,
        errorMsg: String,
        changedBits: Int,
    ) : this(successMsg, vm, d, errorMsg, changedBits, variant = 3)
}
