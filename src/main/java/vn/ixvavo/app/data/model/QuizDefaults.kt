/*
 * Default quiz settings for question counts, difficulty mix, ordering and subjects.
 */
package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

/**
 * Fields absent from decoded input take these default values.
 */
@Serializable
data class QuizDefaults(
    val grade: Int? = null,
    val dailyTotal: Int = 30,
    val sessionSize: Int = 10,
    val difficultyDistribution: Map<String, Int>? = null,
    val order: String = "BY_SUBJECT",
    val subjects: List<QuizDefaultSubject> = emptyList(),
)
