/*
 * Describes a named quiz preset built from subject configs, an optional difficulty distribution
 * and an ordering string.
 */
package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

/**
 * Only name is required when decoding; an absent order becomes BY_SUBJECT, while an explicit null
 * stays null.
 */
@Serializable
data class QuizPresetV2(
    val name: String,
    val description: String? = null,
    val subjects: List<QuizSubjectConfig> = emptyList(),
    val difficultyDistribution: Map<String, Int>? = null,
    val order: String? = "BY_SUBJECT"
)
