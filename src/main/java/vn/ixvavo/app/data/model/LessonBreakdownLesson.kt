/*
 * Carries one lesson's correct, total and accuracy figures; every field has a default, so decoding
 * can skip absent keys.
 */
package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class LessonBreakdownLesson(
  val lessonCode: String = "",
  val title: String = "",
  val order: Int = 0,
  val correct: Int = 0,
  val total: Int = 0,
  val accuracy: Double = 0.0
)
