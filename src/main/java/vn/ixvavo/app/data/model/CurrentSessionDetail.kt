/*
 * Decoded session state: score, questions and optional retry-round fields.
 */
package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

/**
 * Only id and status must appear in the input; any other missing key takes its default.
 */
@Serializable
data class CurrentSessionDetail(
    val id: String,
    val childId: String? = null,
    val status: String,
    val score: Int = 0,
    val totalQuestions: Int = 0,
    val questions: List<QuizQuestion> = emptyList(),
    val retryRound: Int = 0,
    val retryQuestions: List<QuizQuestion>? = null,
    val masteredCount: Int = 0,
    val firstAttemptScore: Int? = null,
    val startedAt: String? = null,
)
