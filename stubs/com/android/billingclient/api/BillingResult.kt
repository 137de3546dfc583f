/*
 * Stand-in for Google Play Billing's result of a billing call, which can't be had here: its
 * response code (0 is OK) and a message.
 */
package com.android.billingclient.api

class BillingResult(val responseCode: Int, val debugMessage: String = "")
