/*
 * Serializable snapshot of daily minute usage and limits; remainingMinutes is stored as its own
 * field, not computed from used and limit.
 */
package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class QuotaModel(
    val todayUsedMinutes: Int = 0,
    val todayLimitMinutes: Int = 120,
    val rewardMinutesPreset: Int = 60,
    val autoApprove: Boolean = true,
    val isWeekend: Boolean = false,
    val remainingMinutes: Int = 120
)
