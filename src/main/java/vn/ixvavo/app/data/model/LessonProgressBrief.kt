/*
 * Summarizes a subject's lesson progress; only the current lesson title may be null, and source
 * defaults to "AUTO" when absent.
 */
package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class LessonProgressBrief(
  val subjectCode: String = "",
  val currentLessonTitle: String? = null,
  val currentOrder: Int = 0,
  val totalLessons: Int = 0,
  val source: String = "AUTO",
  val availableQuestions: Int = 0
)
