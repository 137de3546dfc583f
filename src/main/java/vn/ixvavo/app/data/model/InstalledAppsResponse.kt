/*
 * Holds the serializable installed-apps payload for a child's device, including device-platform
 * flags, iOS device choices, last sync time and the app list.
 */
package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization can decode JSON that omits any field,
 * leaving nulls, false, zero or empty lists.
 */
@Serializable
data class InstalledAppsResponse(
    val childId: String? = null,
    val deviceId: String? = null,
    val hasIosDevice: Boolean = false,
    val hasAndroidDevice: Boolean = false,
    val iosDevices: List<IosDeviceSelectionInfo> = emptyList(),
    val lastSyncedAt: String? = null,
    val count: Int = 0,
    val apps: List<InstalledAppItem> = emptyList(),
)
