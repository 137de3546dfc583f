/*
 * Serializable model of the reply to starting a quiz session.
 */
package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

/**
 * Only sessionId must be present; any missing field takes its default, so minPassScore falls back
 * to 80.
 */
@Serializable
data class StartQuizResponse(
    val sessionId: String,
    val questions: List<QuizQuestion> = emptyList(),
    val totalQuestions: Int = 0,
    val minPassScore: Int = 80,
    val resumed: Boolean = false,
    val retryRound: Int = 0,
    val retryQuestions: List<QuizQuestion>? = null,
    val masteredCount: Int? = null,
    val quota: QuotaModel? = null,
    val session: QuizSessionModel? = null,
    val daily: DailyQuizProgress? = null,
)
