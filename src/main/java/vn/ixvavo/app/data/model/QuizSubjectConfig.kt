/*
 * Serializable record of one quiz subject's code and count, with lesson, mode and source fields
 * left null when absent.
 */
package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class QuizSubjectConfig(
    val code: String,
    val count: Int = 0,
    val currentLessonCode: String? = null,
    val currentLessonTitle: String? = null,
    val suggestedLessonCode: String? = null,
    val mode: String? = null,
    val source: String? = null
)
