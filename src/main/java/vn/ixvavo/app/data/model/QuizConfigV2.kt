package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

/**
 * Quiz config v2 — multi-subject array.
 */
@Serializable
data class QuizConfigV2(
    val version: Int = 2,
    val grade: Int = 5,
    val dailyTotal: Int? = null,
    val sessionSize: Int? = null,
    val subjects: List<QuizSubjectConfig> = emptyList(),
    val order: String = "BY_SUBJECT",
    val difficultyDistribution: Map<String, Int>? = null,
    val presetName: String? = null
)
