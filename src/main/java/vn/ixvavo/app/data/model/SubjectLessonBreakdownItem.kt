/*
 * Serializable pairing of a subject code with its lessons, both defaulting to empty.
 */
package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class SubjectLessonBreakdownItem(
    val subjectCode: String = "",
    val lessons: List<LessonBreakdownLesson> = emptyList()
)
