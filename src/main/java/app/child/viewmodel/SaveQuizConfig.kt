package app.child.viewmodel

import api.ApiException
import vn.ixvavo.app.data.model.QuizConfigV2
import kotlinx.serialization.json.jsonPrimitive

/**
 * Saves a quiz config and turns failure codes into a saveError message in quizEditorState.
 */
class SaveQuizConfig(
    private val viewModel: ParentControlViewModel,
    private val childId: String,
    private val config: QuizConfigV2,
    private val subjectCodes: Set<String>,
    private val subjectNameMap: LinkedHashMap<String, String>
) {
    suspend fun run() {
        viewModel.repository.updateQuizConfig(childId, config, subjectCodes)
        .onSuccess { saved ->
            viewModel.quizEditorState.value = viewModel.quizEditorState.value.copy(
                savedConfig = saved ?: config,
                saving = false,
                savedOk = true
            )
            viewModel.familyState.value = ActionSuccess("Đã lưu bộ câu hỏi cho con!")
            viewModel.reloadDashboard()
        }.onFailure { error ->
            val current = viewModel.quizEditorState.value

            // Translate API error codes into a readable Vietnamese message.
            val rawMsg = error.message?.takeIf { it.isNotBlank() }

            // Validation codes keep the server's message. Only SUBJECT_COUNT_MISMATCH and
            // INVALID_LESSON build their own text from details.
            val finalMsg = if (
                error is ApiException && error.errorCode in setOf(
                    "EMPTY_SUBJECTS",
                    "DUPLICATE_SUBJECT",
                    "INVALID_SESSION_SIZE",
                    "INVALID_GRADE",
                    "INVALID_DIFFICULTY_DISTRIBUTION",
                    "INVALID_DAILY_TOTAL",
                    "INVALID_SUBJECT",
                    "INVALID_SUBJECT_COUNT",
                    "TOO_MANY_SUBJECTS"
                )
            ) {
                // Use the server's message, or a generic invalid-config one.
                rawMsg ?: "Cấu hình chưa hợp lệ."
            } else if (error is ApiException && error.errorCode == "SUBJECT_COUNT_MISMATCH") {
                // Unless details is a JsonObject holding both numbers, this falls back to rawMsg.
                // Example: expected 20, actual 18 shows "(18)" against "(20)".
                val details = error.details as? kotlinx.serialization.json.JsonObject
                val expected = details?.get("expected")?.jsonPrimitive?.content
                val actual = details?.get("actual")?.jsonPrimitive?.content
                val msg = if (expected != null && actual != null) {
                    "Tổng số câu các môn ($actual) chưa bằng tổng câu/ngày ($expected). Bấm \"Chia lại tự động\" rồi lưu lại."
                } else {
                    rawMsg ?: "Tổng số câu các môn chưa bằng tổng câu/ngày."
                }
                msg
            } else if (error is ApiException && error.errorCode == "INVALID_LESSON") {
                val details = error.details as? kotlinx.serialization.json.JsonObject
                val subjectCode = details?.get("subjectCode")?.jsonPrimitive?.content
                // Codes are upper-cased for the name lookup. An unknown code is shown as given.
                val subjectName = subjectCode?.let { subjectNameMap[it.uppercase()] ?: it }
                val subjectHint = if (subjectName != null) " cho môn $subjectName" else ""
                // The server message, if any, goes on its own line in parentheses.
                val detailLine = if (rawMsg != null) "\n($rawMsg)" else ""
                val msg =
                    "Bài học đã chọn không hợp lệ$subjectHint. Hãy chọn lại \"Học đến bài\" (hoặc để \"Theo lịch\").$detailLine"
                msg
            } else {
                // Generic fallback
                val msg = rawMsg ?: "Lỗi lưu bộ câu hỏi. Vui lòng thử lại."
                msg
            }

            // Built from the state read at failure time; saving is cleared on both paths.
            viewModel.quizEditorState.value = current.copy(saving = false, saveError = finalMsg)
        }
    }
}
