/*
 * Result of a grant unlock, with its minutes, expiry and today's usage against a limit.
 */
package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

/**
 * Missing keys decode to the defaults: locked, zero minutes and a 120-minute daily limit.
 */
@Serializable
data class RewardResultModel(
    val unlocked: Boolean = false,
    val grantId: String? = null,
    val minutes: Int = 0,
    val expiresAt: String? = null,
    val reason: String? = null,
    val message: String? = null,
    val todayUsedMinutes: Int = 0,
    val todayLimitMinutes: Int = 120,
)
