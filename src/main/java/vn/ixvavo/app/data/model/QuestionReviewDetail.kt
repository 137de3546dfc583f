/*
 * Carries one question's review outcome, with optional texts and media that default to null, empty
 * or false.
 */
package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

/**
 * Defaults let decoded input omit every field except questionId and isCorrect.
 */
@Serializable
data class QuestionReviewDetail(
    val questionId: String,
    val isCorrect: Boolean,
    val explanation: String? = null,
    val body: String? = null,
    val bodyRich: String? = null,
    val media: List<QuestionMedia> = emptyList(),
    val requiresMedia: Boolean = false
)
