/*
 * Serializable health acknowledgement; decoding fails without deviceId or protectionStatus, while
 * the other fields default to false or null.
 */
package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class HealthAckResponse(
    val deviceId: String,
    val protectionStatus: String,
    val needsRescan: Boolean = false,
    val serverTime: String? = null,
    val message: String? = null,
)
