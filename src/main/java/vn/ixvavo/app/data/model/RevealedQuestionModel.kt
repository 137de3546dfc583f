/*
 * Holds one question's content, media, correct answer and explanation as an immutable value that
 * kotlinx.serialization can encode and decode.
 */
package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

/**
 * Only questionId is required when decoding; any other field missing from the input takes its
 * null, false or empty default.
 */
@Serializable
data class RevealedQuestionModel(
    val questionId: String,
    val body: String? = null,
    val bodyRich: String? = null,
    val media: List<QuestionMedia> = emptyList(),
    val requiresMedia: Boolean = false,
    val correctAnswer: List<String> = emptyList(),
    val correctAnswerText: String? = null,
    val explanation: String? = null,
)
