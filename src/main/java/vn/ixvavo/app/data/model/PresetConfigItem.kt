/*
 * Holds one named preset: optional description, subject configs, and an order string.
 */
package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

/**
 * When decoding, description, subjects and order may be absent and fall back to their defaults.
 */
@Serializable
data class PresetConfigItem(
  val name: String,
  val description: String? = null,
  val subjects: List<QuizSubjectConfig> = emptyList(),
  val order: String = "BY_SUBJECT"
)
