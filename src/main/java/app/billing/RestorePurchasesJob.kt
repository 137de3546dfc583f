package app.billing

import com.android.billingclient.api.Purchase

/** Re-links each purchase Google Play still holds to the family through the backend. */
class RestorePurchasesJob(
    val validPurchases: List<Purchase>,
    val manager: BillingManager,
    val token: String,
    val callback: (Boolean, String) -> Unit
) {
    suspend operator fun invoke() {
        val restored = validPurchases.count {
            RestorePurchaseRequest(manager, token, it.products.first(), it.purchaseToken)()
        }
        if (restored > 0) callback(true, "Đã khôi phục $restored giao dịch.")
        else callback(false, "Máy chủ không xác nhận được giao dịch nào để khôi phục.")
    }
}
