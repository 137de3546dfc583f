/*
 * Models a decoded lesson progress payload with a grade, a confirmation flag and per-subject
 * entries.
 */
package vn.ixvavo.app.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding still succeeds when the JSON omits any of these keys.
 */
@Serializable
data class LessonProgressResponse(
    @SerialName("grade")
    val grade: Int = 0,
    @SerialName("needsConfirm")
    val needsConfirm: Boolean = false,
    @SerialName("subjects")
    val subjects: List<LessonProgressSubject> = emptyList()
)
