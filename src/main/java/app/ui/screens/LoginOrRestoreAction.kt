/*
 * Runs either a login or a restore of subscription purchases for the parent control screen, chosen
 * by kind. Kind 0 reads email and password from the two states, checks them and launches
 * LoginContinuation on the view model's scope. Any other kind reuses the same two states as a busy
 * flag and a message slot. It then checks for an access token, queries the billing client for
 * subscriptions and passes the result to EventStoreTask, which calls onDone.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.billing.BillingManager
import app.billing.accessToken
import app.billing.authSession
import app.billing.repo
import app.billing.ComposeLambda
import app.billing.EventStoreTask
import app.child.viewmodel.Error
import app.child.viewmodel.LoginContinuation
import app.child.viewmodel.ParentControlViewModel
import com.android.billingclient.api.QueryPurchasesParams
import kotlinx.coroutines.launch

class LoginOrRestoreAction(
    private val viewModel: ParentControlViewModel,
    private val emailState: MutableState<*>,
    private val passState: MutableState<*>,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                val email = emailState.value as String
                val pass = passState.value as String
                // Blank input sets an Error family state and skips the login call.
                if (email.isBlank() || pass.isBlank()) {
                    viewModel.familyState.value =
                        Error("Vui lòng nhập đầy đủ email và mật khẩu.")
                    return
                }
                viewModel.viewModelScope.launch(block = LoginContinuation(viewModel, email, pass))
            }
            else -> {
                // In this branch emailState must hold a Boolean and passState a String?; these
                // casts are unchecked.
                val restoring = emailState as MutableState<Boolean>
                // A second tap while a restore is running returns at once, and onDone clears the
                // flag.
                if (restoring.value) return
                restoring.value = true
                val onDone: (Boolean, String?) -> Unit = { _, message ->
                    restoring.value = false
                    (passState as MutableState<String?>).value = message
                }
                val token = viewModel.repo.authSession.accessToken()
                // With no token, the flag is reset at once and the sign-in message is shown.
                if (token.isNullOrBlank()) {
                    onDone(false, "Vui lòng đăng nhập để khôi phục giao dịch.")
                    return
                }
                val mgr = viewModel.lazyBillingManager.value as BillingManager
                // "subs" limits the query to subscription purchases.
                val params = QueryPurchasesParams.newBuilder().setProductType("subs").build()
                mgr.billingClient.queryPurchasesAsync(
                    params,
                    EventStoreTask(ComposeLambda(6, viewModel, onDone), mgr, token, 0),
                )
            }
        }
    }
}
