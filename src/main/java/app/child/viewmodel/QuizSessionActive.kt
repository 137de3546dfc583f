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

/**
 * A retry round started from a result screen: the retry questions with their saved answers, the
 * round's pass mark ([tokenReward]) and the answers revealed after the last round. The last
 * round's score is not kept.
 */
fun QuizSessionActive(
    sessionId: String,
    questions: List<QuizQuestion>,
    answers: Map<String, JsonElement>,
    totalQuestions: Int,
    tokenReward: Int,
    isRetry: Boolean,
    retryRound: Int,
    @Suppress("UNUSED_PARAMETER") lastScore: Int,
    lastRevealed: List<RevealedQuestionModel>?,
) = QuizSessionActive(sessionId, questions, 0, answers, totalQuestions, tokenReward, isRetry, retryRound, 0, lastRevealed)
