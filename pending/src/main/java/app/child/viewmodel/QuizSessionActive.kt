package app.child.viewmodel

import vn.ixvavo.app.data.model.DailyQuizProgress

/** A quiz session has started. */
data class QuizSessionActive(
    val sessionId: String,
    val questions: List<QuizQuestion>,
    val currentIndex: Int = 0,
    val userAnswers: Map<Int, Int>,
    val totalQuestions: Int,
    val minPassScore: Int,
    val isMasteryRetry: Boolean,
    val retryRound: Int,
    val masteredCount: Int,
    /** Đáp án đúng cho các câu đã chấm. */
    val revealed: List<Int>? = null,
    /** Tiến độ theo ngày. */
    val daily: DailyQuizProgress? = null,
) : ChildUiState()
