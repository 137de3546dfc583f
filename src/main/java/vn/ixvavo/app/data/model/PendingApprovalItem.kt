package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

/** A child's unlock request, made by a passed lesson, that waits for the parent. */
@Serializable
data class PendingApprovalItem(
    val id: String,
    val childId: String? = null,
    val childName: String? = null,
    val rewardMinutes: Int? = null,
    val score: Int? = null,
    val totalQuestions: Int? = null,
    val status: String? = null,
    val createdAt: String? = null,
)
