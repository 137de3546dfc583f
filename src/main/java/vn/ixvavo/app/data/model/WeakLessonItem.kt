/*
 * Serializable lesson accuracy entry; defaults let missing fields decode to empty strings or zero.
 */
package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class WeakLessonItem(
    val subjectCode: String = "",
    val lessonCode: String = "",
    val title: String = "",
    val accuracy: Double = 0.0,
)
