package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

/**
 * The answer to a single question. [questionId] is required; every answer form
 * ([selectedOption], [selectedOptions], [textAnswer], [matchingPairs], [reorderedItems])
 * is optional and left out of the serialized form when null.
 */
@Serializable
data class AnswerSubmissionModel(
  val questionId: String,
  val selectedOption: String? = null,
  val selectedOptions: List<String>? = null,
  val textAnswer: String? = null,
  val matchingPairs: Map<String, String>? = null,
  val reorderedItems: List<String>? = null,
)
