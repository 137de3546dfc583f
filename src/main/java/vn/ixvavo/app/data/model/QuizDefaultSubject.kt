/*
 * Serializable per-subject entry: a required code, a count defaulting to zero, and two optional
 * lesson codes.
 */
package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class QuizDefaultSubject(
    val code: String,
    val count: Int = 0,
    val currentLessonCode: String? = null,
    val suggestedLessonCode: String? = null
)
