package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

// === Location ===

@Serializable
data class LocationPoint(
    val latitude: Double,
    val longitude: Double,
    val accuracy: Double? = null,
    val batteryLevel: Int? = null,
    val recordedAt: String
)
