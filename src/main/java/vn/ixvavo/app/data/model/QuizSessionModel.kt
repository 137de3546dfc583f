/*
 * Holds one quiz session as an immutable serializable record of its questions, scores, retry round
 * and daily progress.
 */
package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization can decode input that leaves any of them
 * out.
 */
@Serializable
data class QuizSessionModel(
    val id: String? = null,
    val childId: String? = null,
    val status: String? = null,
    val score: Int? = null,
    val totalQuestions: Int = 0,
    val questions: List<QuizQuestion> = emptyList(),
    val retryRound: Int = 0,
    val masteredCount: Int = 0,
    val firstAttemptScore: Int? = null,
    val daily: DailyQuizProgress? = null,
)
