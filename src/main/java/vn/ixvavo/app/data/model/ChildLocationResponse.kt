package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

/** A child's last known location, over all its devices, and whether tracking is on. */
@Serializable
data class ChildLocationResponse(
    val childId: String? = null,
    val locationEnabled: Boolean = false,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val address: String? = null,
    val batteryLevel: Int? = null,
    val lastLocationAt: String? = null,
    val devices: List<DeviceLocationDetail> = emptyList(),
    val note: String? = null,
)
