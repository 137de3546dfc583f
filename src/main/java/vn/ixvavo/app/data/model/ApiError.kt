/*
 * Holds a serializable error: a code and message, with optional subjects and raw JSON details.
 */
package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * details is a JsonElement, so any JSON shape can be kept as is.
 */
@Serializable
data class ApiError(
  val code: String,
  val message: String,
  val availableSubjects: List<SubjectInfo>? = null,
  val details: JsonElement? = null,
)
