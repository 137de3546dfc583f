/*
 * Serializable usage summary for one device; absent totals decode as zero, absent stats as an
 * empty list.
 */
package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class DeviceUsageDetail(
    val deviceId: String,
    val deviceName: String? = null,
    val platform: String? = null,
    val totalSeconds: Int = 0,
    val totalMinutes: Int = 0,
    val stats: List<UsageStatItem> = emptyList(),
)
