/*
 * Holds a billing restore result; defaults let decoding succeed when any key is missing.
 */
package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class RestoreBillingResponse(
    val success: Boolean = false,
    val message: String = "",
    val restoredTransactionsCount: Int = 0,
    val newValidUntil: String? = null
)
