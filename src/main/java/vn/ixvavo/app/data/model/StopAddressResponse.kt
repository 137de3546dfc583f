/*
 * Serializable reply giving one stop's index and its optional address.
 */
package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class StopAddressResponse(
    val stopIndex: Int = 0,
    val address: String? = null,
    val cached: Boolean = false,
)
