package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

/**
 * Defaults let decoding succeed when keys are absent, with kind falling back to LESSON.
 */
@Serializable
data class CurriculumLesson(
    val order: Int = 0,
    val lessonCode: String = "",
    val title: String = "",
    val chapter: String? = null,
    val semester: Int? = null,
    val kind: String = "LESSON",
    val questionCount: Int = 0,
    /** Locked lessons cannot be picked; NOT_STARTED when the child has not begun it. */
    val locked: Boolean? = null,
    val status: String? = null,
)
