/*
 * Pairs a session id with answers to resubmit; neither field has a default.
 */
package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class RetrySubmitRequest(
    val sessionId: String,
    val answers: List<AnswerSubmissionModel>
)
