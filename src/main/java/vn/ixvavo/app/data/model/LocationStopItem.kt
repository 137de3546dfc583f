package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

/** Điểm dừng */
@Serializable
data class LocationStopItem(
    val id: String? = null,
    val stopIndex: Int = 1,
    val latitude: Double,
    val longitude: Double,
    val arrivedAt: String,
    val leftAt: String? = null,
    val durationMinutes: Int = 1,
    val pointCount: Int = 1,
    val isCurrentLocation: Boolean = false,
    val address: String? = null,
)
