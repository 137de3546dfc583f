/*
 * Decoded billing reply; any missing key defaults to success, billing disabled and no products.
 */
package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class BillingProductsResponse(
    val success: Boolean = true,
    val billingEnabled: Boolean = false,
    val products: List<BillingProductItem> = emptyList()
)
