/*
 * Serializable renewed device token, with optional expiry and server time strings.
 */
package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class DeviceTokenRenewResponse(
    val deviceToken: String,
    val expiresAt: String? = null,
    val serverTime: String? = null,
)
