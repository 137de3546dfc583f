package vn.ixvavo.app.data.model

import kotlinx.serialization.Serializable

// ---- Quiz Models ----

@Serializable
data class SubmitQuizResponse(
    val sessionId: String,
    val score: Int = 0,
    val totalQuestions: Int = 0,
    val passed: Boolean = false,
    val minPassScore: Int = 80,
    val reviewDetails: List<QuestionReviewDetail> = emptyList(),
    val approvalRequest: PendingApprovalItem? = null,
    val mastery: Boolean = false,
    val needsRetry: Boolean = false,
    val firstAttemptScore: Int? = null,
    val retryRound: Int = 0,
    val retryQuestions: List<vn.ixvavo.app.data.model.QuizQuestion>? = null,
    val revealed: List<RevealedQuestionModel>? = null,
    val reward: RewardResultModel? = null,
    val grant: Grant? = null
)
