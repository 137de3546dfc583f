/*
 * Holds one subject's lesson progress as a serializable value: current position, suggested lesson,
 * confirmation state and its lessons.
 */
package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding succeeds when input omits a field.
 */
@Serializable
data class LessonProgressSubject(
    val subjectCode: String = "",
    val subjectName: String = "",
    val emoji: String? = null,
    val currentLessonCode: String? = null,
    val currentLessonTitle: String? = null,
    val currentOrder: Int = 0,
    val totalLessons: Int = 0,
    val suggestedLessonCode: String? = null,
    val mode: String = "UP_TO_CURRENT",
    val source: String = "AUTO",
    val updatedAt: String? = null,
    val confirmedAt: String? = null,
    val needsConfirm: Boolean = false,
    val availableQuestions: Int = 0,
    val lessons: List<CurriculumLesson> = emptyList()
)
