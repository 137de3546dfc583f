/*
 * Describes one learning session decoded with kotlinx.serialization; only id is required, and any
 * other missing key takes its default, so score and totalQuestions become 0.
 */
package vn.ixvavo.app.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RecentLearningSession(
    val id: String,
    @SerialName("subject_name") val subjectName: String? = null,
    val score: Int = 0,
    @SerialName("total_questions") val totalQuestions: Int = 0,
    val passed: Boolean = false,
    val firstAttemptScore: Int? = null,
    val retryRounds: Int? = null,
    val subjectBreakdown: List<SubjectBreakdownItem> = emptyList(),
    @SerialName("started_at") val startedAt: String? = null,
    @SerialName("submitted_at") val submittedAt: String? = null,
)
