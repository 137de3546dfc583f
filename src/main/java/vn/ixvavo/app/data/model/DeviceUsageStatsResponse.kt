/*
 * Carries one device's usage totals and per-item stats for a single date.
 */
package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

/**
 * Missing totals decode as zero and missing stats as an empty list.
 */
@Serializable
data class DeviceUsageStatsResponse(
    val deviceId: String,
    val date: String,
    val totalUsageSeconds: Int = 0,
    val totalUsageMinutes: Int = 0,
    val stats: List<UsageStatItem> = emptyList()
)
