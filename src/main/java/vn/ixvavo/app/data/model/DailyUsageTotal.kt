/*
 * Serializable per-date usage totals; missing seconds or minutes fields decode as zero.
 */
package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class DailyUsageTotal(
    val date: String,
    val totalSeconds: Int = 0,
    val totalMinutes: Int = 0,
)
