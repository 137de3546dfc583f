/*
 * Describes one grant record for a child, read from snake_case JSON keys.
 */
package vn.ixvavo.app.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only deviceId and rewardMinutes may be absent, decoding to null; any other missing key fails
 * decoding.
 */
@Serializable
data class Grant(
    val id: String,
    @SerialName("child_id")
    val childId: String,
    @SerialName("device_id")
    val deviceId: String? = null,
    @SerialName("grant_type")
    val grantType: String,
    @SerialName("reward_minutes")
    val rewardMinutes: Int? = null,
    val status: String,
    @SerialName("issued_at")
    val issuedAt: String,
    @SerialName("expires_at")
    val expiresAt: String,
)
