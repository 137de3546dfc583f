/*
 * Holds one child's screen-usage figures, with totals, device flags and per-app, per-device and
 * daily lists, in a form kotlinx.serialization can encode and decode.
 */
package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

/**
 * Only childId is required when decoding; any absent field takes its default, so a missing
 * hasAndroidDevice or usagePermissionGranted reads as true, while an explicit null still leaves
 * usagePermissionGranted null.
 */
@Serializable
data class ChildUsageStatsResponse(
    val childId: String,
    val date: String? = null,
    val range: String? = null,
    val totalUsageSeconds: Int = 0,
    val totalUsageMinutes: Int = 0,
    val lastUpdatedAt: String? = null,
    val hasIosDevice: Boolean = false,
    val hasAndroidDevice: Boolean = true,
    val usagePermissionGranted: Boolean? = true,
    val deviceDisclaimer: String? = null,
    val apps: List<UsageStatItem> = emptyList(),
    val byDevice: List<DeviceUsageDetail> = emptyList(),
    val daily: List<DailyUsageTotal> = emptyList(),
    val topApps: List<UsageStatItem> = emptyList(),
)
