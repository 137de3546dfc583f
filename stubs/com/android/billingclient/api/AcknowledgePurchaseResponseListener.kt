/*
 * Stand-in for Google Play Billing's listener of an acknowledge-purchase call, which can't be had
 * here.
 */
package com.android.billingclient.api

fun interface AcknowledgePurchaseResponseListener {
    fun onAcknowledgePurchaseResponse(result: BillingResult)
}
