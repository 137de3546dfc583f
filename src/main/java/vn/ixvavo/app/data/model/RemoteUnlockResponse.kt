package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

// ── Remote Unlock ───────────────────────────────────────────────────────

@Serializable
data class RemoteUnlockResponse(
    val grantId: String?         = null,
    val childId: String?         = null,
    val grantType: String?       = null,
    val rewardMinutes: Int?      = null,
    val expiresAt: String?       = null,
    val message: String?         = null
)
