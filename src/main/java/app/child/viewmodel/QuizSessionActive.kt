package app.child.viewmodel

import kotlinx.serialization.json.JsonElement
import vn.ixvavo.app.data.model.DailyQuizProgress
import vn.ixvavo.app.data.model.QuizQuestion
import vn.ixvavo.app.data.model.RevealedQuestionModel

/** A quiz session has started. */
data class QuizSessionActive(
    val sessionId: String,
    val questions: List<QuizQuestion>,
    val currentIndex: Int = 0,
    val userAnswers: Map<String, JsonElement>,
    val totalQuestions: Int,
    val minPassScore: Int,
    val isMasteryRetry: Boolean,
    val retryRound: Int,
    val masteredCount: Int,
    /** Đáp án đúng cho các câu đã chấm. */
    val revealed: List<RevealedQuestionModel>? = null,
    /** Tiến độ theo ngày. */
    val daily: DailyQuizProgress? = null,
) : UiState()
