package app.billing

import app.adapter.DispatchAdapter
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Xác minh giao dịch với backend rồi xác nhận (acknowledge) giao dịch với Google Play.
 */
class AcknowledgePurchaseTask(
    val session: BillingManager,
    val productId: String,
    val purchase: Purchase,
    val authToken: String,
    val userId: String
) {
    /**
     * The backend must verify the token before Google Play is asked to acknowledge it.
     */
    suspend operator fun invoke() {
        val purchaseToken = purchase.purchaseToken
        val verified = withContext(Dispatchers.IO) {
            PurchaseVerifier(session, authToken, productId, purchaseToken, userId).invoke()
        }

        if (verified) {
            // Already acknowledged purchases skip the acknowledge call. Its result is only logged, and
            // the success notifier does not wait for it.
            if (!purchase.isAcknowledged) {
                val params = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()
                session.billingClient.acknowledgePurchase(params, DispatchAdapter(0))
            }
            withContext(Dispatchers.Main) {
                PurchaseSuccessNotifier(session).invoke()
            }
        } else {
            println("[GooglePlayBilling] Backend từ chối xác thực purchase token.")
            withContext(Dispatchers.Main) {
                PurchaseFailureNotifier(session).invoke()
            }
        }
    }
}
