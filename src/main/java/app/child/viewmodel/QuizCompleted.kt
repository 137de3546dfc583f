/*
 * UI state that holds the server's response once a quiz is submitted.
 */
package app.child.viewmodel

import vn.ixvavo.app.data.model.SubmitQuizResponse

data class QuizCompleted(val result: SubmitQuizResponse) : UiState()
