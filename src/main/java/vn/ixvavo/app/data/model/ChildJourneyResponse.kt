package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

// ─────────────────────────────────────────────────────────────
// Location Journey
// ─────────────────────────────────────────────────────────────

@Serializable
data class ChildJourneyResponse(
    val childId: String,
    val date: String,
    val locationEnabled: Boolean = false,
    val totalPoints: Int = 0,
    val totalDistanceKm: Double = 0.0,
    val lastUpdatedAt: String? = null,
    val points: List<LocationPoint> = emptyList(),
    val path: List<LocationPoint> = emptyList(),
    val stops: List<LocationStopItem> = emptyList()
)
