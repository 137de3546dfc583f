package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

// ── Reports ───────────────────────────────────────────────────────────────

@Serializable
data class ReportSummary(
    val totalSessions: Int               = 0,
    val passedSessions: Int              = 0,
    val passRate: Double                 = 0.0,
    val avgScore: Double                 = 0.0,
    val totalRewardMinutesEarned: Int    = 0
)
