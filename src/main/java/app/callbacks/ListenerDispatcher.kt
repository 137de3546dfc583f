package app.callbacks

import app.billing.BillingManager
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult

/** The billing connection's listener (kind 6): once connected, the store's products load. */
class ListenerDispatcher(val manager: BillingManager, val kind: Int) : BillingClientStateListener {
    override fun onBillingSetupFinished(result: BillingResult) {
        if (result.responseCode == 0) manager.queryProductDetails()
    }

    override fun onBillingServiceDisconnected() {}
}
