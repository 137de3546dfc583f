/*
 * Submits a finished quiz, then clears that session's saved answers. It shows either an
 * unlocked-reward state, after applying any grant, or a completed state; failures go to the
 * owner's setup-error handling.
 */
package app.child.viewmodel

internal class SubmitQuizCoroutine(
    private val owner: ChildViewModel,
    private val quizState: QuizSessionActive,
) {
    suspend fun invoke() {
        val sessionId = quizState.sessionId
        owner.mutableUiState.value = UiState.Idle

        // Mastery retries go to the retry endpoint; both calls receive the same session id and
        // answers.
        val result = if (quizState.isMasteryRetry) {
            owner.repository.retrySubmit(sessionId, quizState.userAnswers)
        } else {
            owner.repository.submitLearningSession(sessionId, quizState.userAnswers)
        }

        result.fold(
            onSuccess = { response ->
                // Clear saved answers for this session once successfully submitted
                try {
                    val pref = owner.preferences.value
                    val editor = pref.edit()
                    val allKeys = pref.all.keys
                    for (key in allKeys) {
                        // Keys are matched on the session id plus an underscore, so for session s1
                        // the key s1_q3 is removed but s10_q3 is kept.
                        if (key.startsWith("${sessionId}_")) {
                            editor.remove(key)
                        }
                    }
                    // Any error while clearing is swallowed and does not change the submitted
                    // result.
                    editor.apply()
                } catch (e: Exception) {
                    // Ignore clear failures
                }

                if (response.reward?.unlocked == true) {
                    // Apply the allowance grant
                    response.grant?.let { grant ->
                        val storage = owner.storage
                        // A sync is scheduled only when applyGrant reports true.
                        if (owner.policyEnforcer.applyGrant(grant, storage.getChildId(), storage.getDeviceId())) {
                            owner.scheduleSync()
                        }
                    }
                    owner.mutableUiState.value = QuizAutoUnlocked(response.reward!!, response.grant)
                } else {
                    owner.mutableUiState.value = QuizCompleted(response)
                }
            },
            onFailure = { err ->
                owner.handleSetupError("Nộp bài thất bại. Vui lòng thử lại.", err)
            }
        )
    }
}
