/*
 * Serializable quiz settings for a child; every field is nullable, defaulting to English, grade 5,
 * Movers and five questions.
 */
package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ChildQuizConfig(
    val subject: String? = "english",
    val grade: Int? = 5,
    val level: String? = "Movers",
    val targetCount: Int? = 5,
    val difficultyDistribution: Map<String, Int>? = null
)
