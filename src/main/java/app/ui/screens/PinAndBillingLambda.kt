/*
 * Runs one of six click actions chosen by kind, casting the five captured values to the types that
 * action reads. Kinds 0 and 3 check a typed PIN and launch a view-model coroutine to verify it,
 * kind 1 saves a lesson choice, kind 2 closes a dialog and forwards its inputs, and kind 4 records
 * a selected child. Any other kind, which the first secondary constructor sets as 5, starts a
 * Google Play subscription purchase. Callers of the primary constructor must put each value in the
 * slot its kind expects, or a cast fails at click time.
 */
package app.ui.screens

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import app.billing.BillingManager
import app.billing.accessToken
import app.billing.childId
import app.billing.storage
import app.child.viewmodel.ChildViewModel
import app.child.viewmodel.DashboardLoaded
import app.child.viewmodel.Error
import app.child.viewmodel.ParentControlViewModel
import app.child.viewmodel.VerifyPinAction
import app.child.viewmodel.VerifyPinCoroutine
import app.storage.SecureStorage
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.launch
import vn.ixvavo.app.data.model.BillingProductItem
import vn.ixvavo.app.data.model.ChildProfile
import vn.ixvavo.app.data.model.CurriculumLesson
import vn.ixvavo.app.data.model.FamilyDashboardResponse
import vn.ixvavo.app.data.model.LessonProgressSubject

/**
 * Click handler shared by several screens; [kind] selects which action runs
 * and how the captured values are interpreted.
 */
internal class PinAndBillingLambda(
    val source: Any?,
    val pinState: Any?,
    val messageState: Any?,
    val resultState: Any?,
    val callback: Any?,
    val kind: Int,
) : () -> Unit {

    /**
     * Purchase form for kind 5: activity goes to source, showDialog to pinState, item to
     * messageState, viewModel to resultState and canPurchase to callback.
     */
    constructor(
        activity: Activity?,
        item: BillingProductItem?,
        viewModel: ParentControlViewModel,
        canPurchase: State<Boolean>,
        showDialog: MutableState<Boolean>,
    ) : this(activity, showDialog, item, viewModel, canPurchase, 5)

    /**
     * PIN form for kind 3: children become source, errorState pinState, pinInput messageState,
     * loadingState resultState, and the view model becomes callback.
     */
    constructor(
        children: List<ChildProfile>,
        viewModel: ParentControlViewModel,
        errorState: MutableState<String?>,
        pinInput: MutableState<String>,
        loadingState: MutableState<Boolean>,
    ) : this(children, errorState, pinInput, loadingState, viewModel, 3)

    override fun invoke() {
        when (kind) {
            0 -> {
                val pin = pinState as MutableState<String>
                val message = messageState as MutableState<String?>
                // Input shorter than 4 characters, such as "123", only sets the message and leaves
                // loading untouched.
                if (pin.value.length < 4) {
                    message.value = "Mã PIN phải từ 4 số trở lên."
                    return
                }
                val loading = resultState as MutableState<Boolean>
                // Loading is raised and any old message cleared before the child id is looked up,
                // so the missing-id path reaches failure with loading already true.
                loading.value = true
                message.value = null
                val value = pin.value
                // success wraps the caller's callback together with the loading flag, and failure
                // is built over loading and message. Both are handed to VerifyPinAction, and
                // failure is also called directly when no child id exists.
                val success = FlagGatedAction(
                    action = callback as () -> Unit,
                    flag = loading,
                    kind = 0,
                )
                val failure = StateSetterLambda(loading, message, 1)
                val viewModel = source as ChildViewModel
                val childId = (viewModel.storage as SecureStorage).childId
                if (childId == null) {
                    failure.invoke("Không tìm thấy thông tin con.")
                } else {
                    // Verification runs in viewModelScope, so it is cancelled if the view model is
                    // cleared.
                    viewModel.viewModelScope.launch(
                        block = VerifyPinAction(viewModel, childId, value, success, failure),
                    )
                }
                return
            }
            1 -> {
                val child = pinState as ChildProfile
                val subject = messageState as LessonProgressSubject
                val lesson = resultState as CurriculumLesson
                // saveLesson receives only an error handler, built from the captured context; no
                // success callback is passed.
                val ctx = callback as Context
                (source as ParentControlViewModel).saveLesson(
                    childId = child.id,
                    subjectCode = subject.subjectCode,
                    lessonCode = lesson.lessonCode,
                    mode = subject.mode,
                    onError = SaveLessonCallback(ctx, 1),
                )
                return
            }
            2 -> {
                // The dialog flag is cleared first, then the pin, the choice and the text are read
                // and passed to the source function.
                val dialogState = pinState as MutableState<Boolean>
                dialogState.value = false
                val pin = (messageState as MutableState<String>).value
                // The choice may be stored as any Number, and toInt truncates, so 2.9 becomes 2.
                val numericChoice = (resultState as MutableState<Number>).value.toInt()
                val textState = callback as MutableState<String>
                val text = textState.value
                (source as (String, Int, String) -> Unit).invoke(pin, numericChoice, text)
                // The text is emptied only after the callback has received its value.
                textState.value = ""
                return
            }
            3 -> {
                val children = source as List<ChildProfile>
                val pinError = pinState as MutableState<String?>
                // An empty child list points the user to device unlock instead of checking the
                // PIN. Neither this path nor the short-PIN path sets the loading flag.
                if (children.isEmpty()) {
                    pinError.value = "Vui lòng mở khóa bằng vân tay, khuôn mặt hoặc mã khóa màn hình."
                } else {
                    val pin = messageState as MutableState<String>
                    if (pin.value.length < 4) {
                        pinError.value = "Vui lòng nhập đầy đủ mã PIN."
                    } else {
                        val loading = resultState as MutableState<Boolean>
                        loading.value = true
                        // children is non-empty here, so the fallbacks below are reached only when
                        // the first child's id is null. An empty string ends the chain.
                        val firstChildId = children.firstOrNull()?.id
                        val value = pin.value
                        val onResult = StatusUpdateLambda(loading, pinError, 2)
                        val target = callback as ParentControlViewModel
                        // Fall back to the dashboard state, then the cached dashboard, for a child id
                        val childId = firstChildId
                            ?: (target.familyState.value as? DashboardLoaded)?.dashboard?.children?.firstOrNull()?.id
                            ?: (target.cachedDashboard.value as FamilyDashboardResponse?)?.children?.firstOrNull()?.id
                            ?: ""
                        // A blank id reports failure through onResult with false instead of
                        // launching verification.
                        if (childId.isBlank()) {
                            onResult.invoke(
                                false,
                                "Chưa có hồ sơ bé nên không kiểm tra được mã PIN. Vui lòng mở khóa bằng vân tay, khuôn mặt hoặc mã khóa màn hình.",
                            )
                        } else {
                            target.viewModelScope.launch(
                                block = VerifyPinCoroutine(target, childId, value, onResult),
                            )
                        }
                    }
                }
                return
            }
            4 -> {
                // Selecting a child stores its id, clears the typed PIN, sets the flag in
                // resultState to false and clears the child held in callback.
                val selectedChildId = (source as ChildProfile).id
                (pinState as MutableState<String?>).value = selectedChildId
                (messageState as MutableState<String>).value = ""
                (resultState as MutableState<Boolean>).value = false
                (callback as MutableState<ChildProfile?>).value = null
                return
            }
            else -> {
                // When purchasing is not allowed, only the dialog flag is raised and no billing
                // call is made.
                if (!(callback as State<Boolean>).value) {
                    (pinState as MutableState<Boolean>).value = true
                    return
                }
                // A null activity or a null product ends the click without any message.
                val activity = source as Activity? ?: return
                val selected = messageState as BillingProductItem? ?: return
                val vm = resultState as ParentControlViewModel
                val accessToken = vm.repository.storage.accessToken
                val familyId = vm.familyId
                val familyState = vm.familyState
                // The access token and the family id must both be non-null and non-blank.
                // Otherwise the family state shows a sign-in error.
                if (accessToken != null && !accessToken.isBlank() && familyId != null && !familyId.isBlank()) {
                    // Derive the base plan from the product id when none is configured
                    val basePlanId = selected.googleBasePlanId ?: when {
                        // Markers are checked in order and the first match wins. For example,
                        // "family_6m" gives "p6m", and an id with none of the markers gives "p1m".
                        selected.productId.contains("12m", ignoreCase = false) -> "p12m"
                        selected.productId.contains("6m", ignoreCase = false) -> "p6m"
                        selected.productId.contains("3m", ignoreCase = false) -> "p3m"
                        else -> "p1m"
                    }
                    val billingManager = vm.lazyBillingManager.value as BillingManager
                    // Without a configured Google product id, a fixed id is used as the lookup
                    // key.
                    val productId = selected.googleProductId ?: "com.ixvavo.family"
                    // Product details must already be in pendingProductDetails. A missing entry,
                    // or no offer whose base plan matches, falls through to the Play error below.
                    val details = (billingManager.pendingProductDetails as Map<String, ProductDetails?>)[productId]
                    if (details != null) {
                        val offer = details.subscriptionOfferDetails?.firstOrNull { it.basePlanId == basePlanId }
                        if (offer != null) {
                            val offerToken = offer.offerToken
                            // The token and family id are stored on the billing manager before the
                            // flow is launched.
                            billingManager.accessToken = accessToken
                            billingManager.familyId = familyId
                            val productDetailsParams = listOf(
                                BillingFlowParams.ProductDetailsParams.newBuilder()
                                    .setProductDetails(details)
                                    .setOfferToken(offerToken)
                                    .build(),
                            )
                            // Builds a single-product flow and attaches the family id to the
                            // purchase as its account identifier.
                            val params = BillingFlowParams.newBuilder()
                                .setProductDetailsParamsList(productDetailsParams)
                                .setObfuscatedAccountId(familyId)
                                .build()
                            // 0 is the Play Billing OK response code, and only then does the click
                            // end without setting an error.
                            if (billingManager.billingClient.launchBillingFlow(activity, params).responseCode == 0) {
                                return
                            }
                        }
                    }
                    // Reached when details are missing, no offer matches, or the launch returns a
                    // non-OK code.
                    familyState.value = Error("Không thể mở thanh toán Google Play. Vui lòng thử lại sau.")
                } else {
                    familyState.value = Error("Vui lòng đăng nhập lại để thực hiện giao dịch.")
                }
                return
            }
        }
    }
}
