/*
 * Serializable bounds on daily totals, session sizes and subject counts for a quiz.
 */
package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

/**
 * Fields absent from decoded input take these defaults.
 */
@Serializable
data class QuizLimits(
    val minDailyTotal: Int = 5,
    val maxDailyTotal: Int = 50,
    val minSessionSize: Int = 5,
    val maxSessionSize: Int = 20,
    val maxSubjects: Int = 6,
    val minPerSubject: Int = 1,
)
