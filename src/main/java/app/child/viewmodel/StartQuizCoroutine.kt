/*
 * Starts a learning session and turns the repository result into a quiz screen state. Success
 * gives a running quiz; failure gives a daily-target, subscription, subject-limit or generic setup
 * error. Saved answers for the session are restored into the running quiz.
 */
package app.child.viewmodel

import api.ApiException
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

internal class StartQuizCoroutine(
    private val owner: ChildViewModel,
    private val subjectId: String?,
    private val childId: String,
    private val deviceId: String,
) {
    /**
     * Clears the screen to Idle before the request, so a previous quiz or error is not shown
     * while the session starts.
     */
    suspend operator fun invoke() {
        owner.mutableUiState.value = UiState.Idle

        owner.repository.startLearningSession(subjectId, childId, deviceId)
            .fold(
                onSuccess = { startQuizResponse ->
                    val questionsToRun = if (!startQuizResponse.retryQuestions.isNullOrEmpty()) {
                        // Non-empty retryQuestions replace the regular list, and the quiz then
                        // counts as a mastery retry even when retryRound is 0.
                        startQuizResponse.retryQuestions
                    } else {
                        startQuizResponse.questions
                    }

                    val cachedAnswers = owner.loadAnswers(startQuizResponse.sessionId, questionsToRun)

                    owner.mutableUiState.value = QuizSessionActive(
                        sessionId = startQuizResponse.sessionId,
                        questions = questionsToRun,
                        userAnswers = cachedAnswers,
                        totalQuestions = startQuizResponse.totalQuestions,
                        minPassScore = startQuizResponse.minPassScore,
                        isMasteryRetry = startQuizResponse.retryRound > 0 || !startQuizResponse.retryQuestions.isNullOrEmpty(),
                        retryRound = startQuizResponse.retryRound,
                        masteredCount = startQuizResponse.masteredCount ?: 0,
                        daily = startQuizResponse.daily ?: startQuizResponse.session?.daily
                    )
                },
                onFailure = { err ->
                    val apiErr = err as? ApiException
                    val errorCode = apiErr?.errorCode
                    when {
                        errorCode == "DAILY_QUIZ_TARGET_REACHED" -> {
                            // The error's details are read as an object holding a nested daily
                            // object. Any other shape leaves both total and done at 0.
                            val daily = (apiErr?.details as? JsonObject)?.get("daily") as? JsonObject
                            // Numbers are parsed as doubles and truncated, so a total of 7.9
                            // becomes 7.
                            val total = daily.getIntFromJson("total") ?: 0
                            // A missing done defaults to total: with total 10 and no done, done is
                            // 10.
                            val done = daily.getIntFromJson("done") ?: total
                            // A blank or missing server message falls back to a text built from
                            // total.
                            owner.mutableUiState.value = DailyTargetReached(
                                message = err.message?.takeIf { it.isNotBlank() } ?: "Hôm nay con đã làm đủ $total câu rồi, mai học tiếp nhé!",
                                total = total,
                                done = done
                            )
                        }
                        errorCode == "SUBSCRIPTION_EXPIRED" -> {
                            owner.mutableUiState.value =
                                Error(err.message?.takeIf { it.isNotBlank() } ?: "Ba mẹ chưa gia hạn gói, con chưa làm bài được lúc này.")
                        }
                        // Matching on the message text as well lets errors that are not
                        // ApiException land here. Those have no field errors, so availableSubjects
                        // is empty. Only a null message gets the fallback text here, not a blank
                        // one.
                        errorCode == "SUBJECT_DAILY_LIMIT_EXCEEDED" || err.message?.contains("SUBJECT_DAILY_LIMIT_EXCEEDED") == true -> {
                            owner.mutableUiState.value = SubjectLimitExceeded(
                                message = err.message ?: "Hôm nay con đã làm đủ 10 câu môn này rồi. Con chọn môn khác nhé!",
                                availableSubjects = apiErr?.fieldErrors ?: emptyList()
                            )
                        }
                        else -> {
                            // Every other failure, including unrecognized ApiException codes, goes
                            // to the owner's generic setup-error handling.
                            owner.handleSetupError("Không khởi tạo được bài kiểm tra.", err)
                        }
                    }
                }
            )
    }
}

// Reads a numeric JSON field and truncates it to an Int.
private fun JsonObject?.getIntFromJson(key: String): Int? =
    (this?.get(key) as? JsonPrimitive)?.content?.toDoubleOrNull()?.toInt()
