package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

/**
 * Phản hồi khi device consume pairing code.
 */
@Serializable
data class PairingConsumeResponse(
    val deviceToken: String,
    val refreshToken: String? = null,
    val deviceId: String,
    val childId: String,
    val familyId: String,
    val protectionStatus: String = "SETUP_REQUIRED",
    val role: String = "CHILD_DEVICE",
    val message: String? = null,
)
