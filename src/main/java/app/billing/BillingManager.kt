package app.billing

import android.app.Application
import api.ApiConfig
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The parent's Google Play Billing: the client, the store's product details, and the purchase the
 * checkout reports, which the backend verifies before it is acknowledged.
 */
class BillingManager(application: Application) : PurchasesUpdatedListener {
    val billingClient: BillingClient = BillingClient.newBuilder(application)
        .setListener(this)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()

    /** Told (isPremium, error) once a purchase is verified or refused. */
    var pendingCallback: ((Any?, Any?) -> Any?)? = null

    /** The store's product details by product id. */
    var pendingResult: Map<String, ProductDetails> = emptyMap()
    val pendingProductDetails: Map<String, ProductDetails> get() = pendingResult

    // The buyer's session, set just before the checkout opens.
    var accessToken: String? = null
    var familyId: String? = null

    val baseUrl: String get() = ApiConfig.baseUrl

    /** Loads the family subscription's details (its base plans and offers) into [pendingResult]. */
    fun queryProductDetails() {
        val product = QueryProductDetailsParams.Product.newBuilder()
            .setProductId("com.ixvavo.family")
            .setProductType("subs")
            .build()
        val params = QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()
        billingClient.queryProductDetailsAsync(params, ProductDetailsHandler(0, this, { _: List<ProductDetails> -> }))
    }

    /** Each purchase the checkout completed is verified by the backend, then acknowledged. */
    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        if (result.responseCode != 0) return
        for (purchase in purchases.orEmpty().filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }) {
            CoroutineScope(Dispatchers.IO).launch {
                AcknowledgePurchaseTask(this@BillingManager, purchase.products.first(), purchase, accessToken.orEmpty(), familyId.orEmpty())()
            }
        }
    }
}
