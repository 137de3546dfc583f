/*
 * Serializable location and status snapshot for one device; only deviceId is required, and other
 * fields take their defaults when absent.
 */
package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

/**
 * hasLocation is stored as its own field, not computed from latitude or longitude.
 */
@Serializable
data class DeviceLocationDetail(
    val deviceId: String,
    val deviceName: String? = null,
    val platform: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val address: String? = null,
    val lastLocationAt: String? = null,
    val batteryLevel: Int? = null,
    val locationPermission: String = "none",
    val locationServiceRunning: Boolean = false,
    val hasLocation: Boolean = false,
)
